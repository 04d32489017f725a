/*
 * Follows a feed item's author when invoked, passing the author's uid to UserSession.follow
 * together with an ErrorHandlerLambda bound to the same adapter and position. FollowClickLambda
 * builds it and hands it to PassportManager.loginIfNeeded.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredFeedAction
  extends Lambda
  implements Function0
{
  public final FeedInfo feedInfo;
  public final FeedItemAdapter feedAdapter;
  public final int position;
  
  public DeferredFeedAction(FeedInfo paramFeedInfo, FeedItemAdapter paramFeedItemAdapter, int paramInt)
  {
    super(0);
    feedInfo = paramFeedInfo;
    feedAdapter = paramFeedItemAdapter;
    position = paramInt;
  }
  
  @Override
  public Object invoke()
  {
    // feedInfo.authorInfo must be non-null here, or reading its uid throws before follow is
    // called.
    UserSession.follow(UserSession.INSTANCE, feedInfo.authorInfo.uid, new ErrorHandlerLambda(feedAdapter, position), null, 4);
    return Unit.INSTANCE;
  }
}
