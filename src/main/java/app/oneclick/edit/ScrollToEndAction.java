/*
 * Kotlin action that fully scrolls the filter dialog's scroll view in the direction given by its
 * constant. The dialog queues it after the emotion-tag selection changes.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollToEndAction extends Lambda implements Function0 {
  public ScrollToEndAction(SearchFilterDialog dialog) {
    super(0);
    this.dialog = dialog;
  }

  public Object invoke() {
    dialog.binding.scrollView.fullScroll(66);
    return Unit.INSTANCE;
  }

  public final SearchFilterDialog dialog;
}
