/*
 * Reports a "comment" block event for one feed item when invoked with no arguments. The fragment,
 * position and item are captured at construction, so a later call reports the values from when it
 * was built. CommentPanelOpener installs it as the comments panel's publish listener.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentExposureReporter extends Lambda implements Function0 {
  public final FeedFragment owner;
  public final int position;
  public final FeedInfo info;

  public CommentExposureReporter(FeedFragment feedFragment, int position, FeedInfo feedInfo) {
    super(0);
    this.owner = feedFragment;
    this.position = position;
    this.info = feedInfo;
  }

  @Override public Object invoke() {
    List<HashTagItem> labelList = info.labelList;
    // The source is fixed to "recommend" here instead of being read from the owner. Tag ids are
    // joined as "7, 12", and a null label list sends null.
    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "recommend", "feed", String.valueOf(position),
        null, "comment", String.valueOf(info.feedContent.qipuId),
        labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdsForComment.instance),
        null, null, null, 904);
    return Unit.INSTANCE;
  }
}
