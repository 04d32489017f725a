package app.feed.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure handler for a follow: whatever the throwable, the item at the captured position is
 * rebound, so its follow button shows the unchanged relation again.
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
    feedAdapter.notifyItemChanged(position);
    return Unit.INSTANCE;
  }
}
