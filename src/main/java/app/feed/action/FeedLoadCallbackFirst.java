/*
 * Forwards a tap to the adapter's likeCallback. It uses the item the adapter currently holds at
 * that position, not the item passed in, which is only null-checked. Nothing happens if the lookup
 * gives null or no callback is set.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedLoadCallbackFirst extends Lambda implements Function2 {
  public final FeedItemAdapter handler;

  public FeedLoadCallbackFirst(FeedItemAdapter feedItemAdapter) {
    super(2);
    this.handler = feedItemAdapter;
  }

  @Override public Object invoke(Object item, Object index) {
    FeedInfo feedInfo = (FeedInfo) item;
    int position = ((Number) index).intValue();
    Intrinsics.checkNotNullParameter(feedInfo, "$noName_0");
    FeedItemAdapter feedItemAdapter = handler;
    try {
      FeedInfo current = feedItemAdapter.getItem(position);
      if (current != null) {
        Function2 callback = feedItemAdapter.likeCallback;
        if (callback != null) {
          callback.invoke(current, position);
        }
      }
    } catch (Throwable th) {
      // A Throwable from the lookup or the callback is caught here and not rethrown, so the caller
      // always gets Unit.
      ResultKt.createFailure(th);
    }
    return Unit.INSTANCE;
  }
}
