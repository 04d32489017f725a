/*
 * Kotlin action that reveals the filter dialog's root view with a Slide transition, using the
 * gravity constant passed to Slide and targeting only that view.
 */
package app.oneclick.edit;

import android.view.View;

import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowBottomBarAction extends Lambda implements Function0 {
  public ShowBottomBarAction(SearchFilterDialog filterDialog) {
    super(0);
    this.filterDialog = filterDialog;
  }

  public Object invoke() {
    Transition transition = new Slide(80);
    transition.addTarget(filterDialog.binding.rootView);
    // The delayed transition must begin before the visibility change so that the change is
    // captured and animated.
    TransitionManager.beginDelayedTransition(filterDialog.binding.rootView, transition);
    filterDialog.binding.rootView.setVisibility(View.VISIBLE);
    return Unit.INSTANCE;
  }

  public final SearchFilterDialog filterDialog;
}
