/*
 * Retry action for the template list: it asks the view model to request template cards, then runs
 * the retry function carried by the current template listing result, if there is one.
 */
package app.home.editor;

import androidx.lifecycle.LiveData;

import app.chat.net.ListingResult;

import app.home.editor.state.IntellectCreationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlushPendingCallback extends Lambda implements Function0 {
   public final IntellectCreationFragment host;

   public final Object invoke() {
      IntellectCreationViewModel viewModel = this.host.getViewModel();
      viewModel.requestTemplateCards();
      LiveData templateState = viewModel.templateState;
      // templateState, its value and its retry may each be null, and any null step skips the
      // retry; the request above has already been made either way.
      if (templateState != null) {
         ListingResult result = (ListingResult)templateState.getValue();
         if (result != null) {
            // run the listing's retry action, if it has one
            Function0 retry = result.retry;
            if (retry != null) {
               retry.invoke();
            }
         }
      }

      return Unit.INSTANCE;
   }

   public FlushPendingCallback(IntellectCreationFragment host) {
      super(0);
      this.host = host;
   }
}
