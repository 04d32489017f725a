/*
 * Opens the comments panel for a tapped feed item. It first reports a "checkcomment" event. It
 * then builds the panel from the author uid, the content id and the current comment count,
 * attaches five listeners that each capture the same fragment, position and item, and shows the
 * panel under the tag "CommentsPanel". Only the total-count listener receives the adapter, so it
 * is the one listener that can reach the list.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.comment.adapter.CommentsPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentPanelOpener extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final FeedFragment owner;
  public final FeedItemAdapter handler;

  public CommentPanelOpener(FeedFragment feedFragment, FeedItemAdapter feedItemAdapter) {
    super(2);
    this.owner = feedFragment;
    this.handler = feedItemAdapter;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    FeedInfo feedInfo = (FeedInfo) item;
    int position = ((Number) index).intValue();
    Intrinsics.checkNotNullParameter(feedInfo, "item");
    List<HashTagItem> labelList = feedInfo.labelList;
    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "recommend", "feed",
        String.valueOf(position), "checkcomment", null,
        String.valueOf(feedInfo.feedContent.qipuId),
        labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdMapper.INSTANCE),
        null, null, null, 912);
    // The comment count is read once, when the panel opens; it is not re-read while the panel is
    // showing.
    CommentsPanel panel = CommentsPanel.Companion.newInstance(String.valueOf(feedInfo.authorInfo.uid),
        String.valueOf(feedInfo.feedContent.qipuId),
        feedInfo.getStatistics().commentCount, null);
    // Every listener captures the position passed in, so while the panel is open they keep
    // referring to that original index even if the list shifts.
    panel.totalNumUpdateListener = new LoginSeekLambda(feedInfo, handler, position);
    panel.likeCommentListener = new CommentLikeAction(owner, position, feedInfo);
    panel.inputClickListener = new CommentBoxClickAction(owner, position, feedInfo);
    panel.deleteCommentListener = new DeleteCommentAction(owner, position, feedInfo);
    panel.publishCommentListener = new CommentExposureReporter(owner, position, feedInfo);
    // Using the child fragment manager scopes the panel to the owning fragment rather than to the
    // activity.
    panel.show(owner.getChildFragmentManager(), "CommentsPanel");
    return Unit.INSTANCE;
  }
}
