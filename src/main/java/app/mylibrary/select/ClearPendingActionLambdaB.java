package app.mylibrary.select;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Sets pendingAction to null. Calling it again changes nothing further.
 */
public final class ClearPendingActionLambdaB extends Lambda implements Function0<Unit>
{
  public final LibraryListFragment $this_with;

  public ClearPendingActionLambdaB(LibraryListFragment $receiver) {
    super(0);
    this.$this_with = $receiver;
  }

  @Override
  public Unit invoke() {
    this.$this_with.pendingAction = null;
    return Unit.a;
  }
}
