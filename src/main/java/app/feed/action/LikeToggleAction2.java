/*
 * Flips the current user's like on a feed item and reports the change. It inverts likedByUser,
 * moves likeCount one step in the new direction and asks the adapter to redraw the item with a
 * change payload. It then sends either a "like" or a "likecancel" event, followed by the matching
 * like or dislike request to the user session. The local counters change before the session
 * request is made.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.Statistics;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.feed.share.BaseVPFeedFragment;
import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikeToggleAction2 extends Lambda<Unit> implements Function0<Unit> {
  public final FeedInfo info;
  public final FeedItemAdapter handler;
  public final int position;
  public final BaseVPFeedFragment owner;

  public LikeToggleAction2(FeedInfo feedInfo, FeedItemAdapter feedItemAdapter, int position, BaseVPFeedFragment feedPlayFragment) {
    super(0);
    this.info = feedInfo;
    this.handler = feedItemAdapter;
    this.position = position;
    this.owner = feedPlayFragment;
  }

  @Override public Unit invoke() {
    Statistics statistics = info.getStatistics();
    // The flag must be flipped before the count line, because that line reads the new flag to
    // choose the direction. For example, unliked with a count of 10 becomes liked with 11, and a
    // second call returns it to unliked with 10.
    statistics.likedByUser = !info.getStatistics().likedByUser;
    Statistics statistics2 = info.getStatistics();
    statistics2.likeCount = info.getStatistics().likedByUser ? info.getStatistics().likeCount + 1L : info.getStatistics().likeCount - 1L;
    handler.notifyItemChanged(position, FeedInfo.createChangePayload(info, true, true, false, false, false));
    // This branches on the state after the flip, so it reports what the user just did rather than
    // the previous state.
    if (info.getStatistics().likedByUser) {
      PingbackReporter instance = PingbackReporter.INSTANCE;
      List<HashTagItem> labelList = info.labelList;
      PingbackReporter.sendBlockShowWithDefaults$default(instance, owner.getFeedSource(),
          "feed", String.valueOf(position),
          null, "like",
          String.valueOf(info.feedContent.qipuId),
          labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdsForLike.instance),
          null, null, null, 904);
      // The session receives the whole item, which now carries the updated flag and count.
      UserSession.likeFeed(UserSession.INSTANCE, info, null, null, 6);
    } else {
      PingbackReporter reporter = PingbackReporter.INSTANCE;
      List<HashTagItem> labelList = info.labelList;
      PingbackReporter.sendBlockShowWithDefaults$default(reporter, owner.getFeedSource(),
          "feed", String.valueOf(position),
          "likecancel", null,
          String.valueOf(info.feedContent.qipuId),
          labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdsForUnlike.instance),
          null, null, null, 912);
      UserSession.dislikeFeed(UserSession.INSTANCE, info, null, null, 6);
    }
    return Unit.INSTANCE;
  }
}
