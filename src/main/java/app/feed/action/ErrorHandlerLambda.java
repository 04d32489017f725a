package app.feed.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure handler for a follow: whatever the throwable, it marks the item at the captured position
 * as failed.
 */
public final class ErrorHandlerLambda
  extends Lambda
  implements Function1
{
  public final FeedItemAdapter feedAdapter;
  public final int position;
  
  public ErrorHandlerLambda(FeedItemAdapter paramFeedItemAdapter, int paramInt)
  {
    super(1);
    feedAdapter = paramFeedItemAdapter;
    position = paramInt;
  }
  
  @Override
  public Object invoke(Object paramObject)
  {
    Throwable paramThrowable = (Throwable)paramObject;
    feedAdapter.markItemFailed(position);
    return Unit.INSTANCE;
  }
}
