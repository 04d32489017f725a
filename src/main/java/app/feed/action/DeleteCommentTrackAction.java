/*
 * Sends the "deletecomment" pingback for a feed in the play fragment. On each run it reads the
 * fragment's current feed source, turns the captured position and the feed's content id into
 * strings, and joins the feed's label list through HashTagTextMapper, which yields each tag's id
 * as text. A null label list sends a null label argument instead of an empty string.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentTrackAction
  extends Lambda
  implements Function0
{
  public final FeedPlayFragment fragment;
  public final int position;
  public final FeedInfo feedInfo;
  
  public DeleteCommentTrackAction(FeedPlayFragment paramFeedPlayFragment, int paramInt, FeedInfo paramFeedInfo)
  {
    super(0);
    fragment = paramFeedPlayFragment;
    position = paramInt;
    feedInfo = paramFeedInfo;
  }
  
  @Override
  public Object invoke()
  {
    PingbackReporter localPingbackReporter = PingbackReporter.INSTANCE;
    String feedSource = fragment.getFeedSource();
    String positionText = String.valueOf(position);
    String feedId = String.valueOf(feedInfo.feedContent.id);
    List<HashTagItem> localList = feedInfo.labelList;
    String localString;
    if (localList == null) {
      localString = null;
    } else {
      // For labels with ids 7 and 9 this gives "7, 9"; the -1 limit disables truncation, so "..."
      // never appears.
      localString = CollectionsKt.joinToString(localList, ", ", "", "", -1, "...", HashTagTextMapper.INSTANCE);
    }
    // 912 marks the arguments left to their defaults
    PingbackReporter.sendBlockShowWithDefaults(localPingbackReporter, feedSource, "feed", positionText, "deletecomment", null, feedId, localString, null, null, null, 912);
    return Unit.INSTANCE;
  }
}
