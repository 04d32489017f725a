/*
 * Same effect as ClearPendingActionLambda: when invoked, it clears pendingAction on the
 * LibraryListFragment given at construction.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearPendingActionLambdaB extends Lambda<Unit> implements Function0<Unit>
{
  public final LibraryListFragment $this_with;

  public ClearPendingActionLambdaB(LibraryListFragment $receiver) {
    super(0);
    this.$this_with = $receiver;
  }

  @Override
  public Unit invoke() {
    // Repeated invocations are harmless because the field simply stays null.
    this.$this_with.pendingAction = null;
    return Unit.INSTANCE;
  }
}
