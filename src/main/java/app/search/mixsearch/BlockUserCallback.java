/*
 * Adapts a one-argument Kotlin callback to UserFollowAdapter's FollowListener: the boxed user id
 * is unboxed and passed to onFollowStateChanged, or dropped when the adapter has no listener set.
 */
package app.search.mixsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlockUserCallback extends Lambda implements Function1 {
  public final UserFollowAdapter userAdapter;

  public BlockUserCallback(UserFollowAdapter adapter) {
    super(1);
    userAdapter = adapter;
  }

  public final void invoke(long userId) {
    UserFollowAdapter.FollowListener listener = userAdapter.listener;
    if (listener != null) {
      listener.onFollowStateChanged(userId);
    }
  }
  @Override
  public Object invoke(Object userId) {
    // The argument must be a Number; any other type fails the cast.
    invoke(((Number) userId).longValue());
    return Unit.INSTANCE;
  }
}
