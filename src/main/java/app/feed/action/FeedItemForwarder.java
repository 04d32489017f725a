/*
 * Forwards a music event to the adapter's musicCallback. It takes an item and a position, ignores
 * the given item, fetches the item at that position through getItem, and invokes musicCallback
 * with it and the position when both are non-null; anything thrown is caught and Unit is returned.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemForwarder
  extends Lambda
  implements Function2
{
  public final FeedItemAdapter feedAdapter;
  
  public FeedItemForwarder(FeedItemAdapter paramFeedItemAdapter)
  {
    super(2);
    feedAdapter = paramFeedItemAdapter;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2)
  {
    FeedInfo paramFeedInfo = (FeedInfo)paramObject1;
    int paramInt = ((Number)paramObject2).intValue();
    Intrinsics.checkNotNullParameter(paramFeedInfo, "$noName_0");
    FeedItemAdapter localFeedItemAdapter = feedAdapter;
    // failures of the lookup or the callback are swallowed
    try
    {
      FeedInfo localFeedInfo = localFeedItemAdapter.getItem(paramInt);
      if (localFeedInfo != null)
      {
        // Read on every call, so a callback set or cleared on the adapter later takes effect
        // without rebuilding this forwarder.
        Function2 localFunction2 = localFeedItemAdapter.musicCallback;
        if (localFunction2 != null) {
          localFunction2.invoke(localFeedInfo, Integer.valueOf(paramInt));
        }
      }
    }
    catch (Throwable localThrowable)
    {
      ResultKt.createFailure(localThrowable);
    }
    return Unit.INSTANCE;
  }
}
