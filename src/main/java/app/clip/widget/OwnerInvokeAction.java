/*
 * A zero-argument Kotlin function that calls TutorialDialogFragment.retryLoad on the fragment
 * given at construction and returns Unit, for use wherever a Function0 callback is expected.
 */
package app.clip.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerInvokeAction extends Lambda implements Function0 {
  public final TutorialDialogFragment owner;

  @Override
  public Object invoke() {
    TutorialDialogFragment owner = this.owner;
    TutorialDialogFragment.retryLoad(owner);
    return Unit.INSTANCE;
  }

  public OwnerInvokeAction(TutorialDialogFragment tutorialDialogFragment) {
    super(0);
    this.owner = tutorialDialogFragment;
  }
}
