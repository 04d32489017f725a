/*
 * Handles a tap on a feed item's author. It reports a "head" block event for the item at the given
 * position, sending the item's content id and its hashtag ids, then opens the author's user page.
 * The event source is read from the owning play fragment at tap time, so the same handler reports
 * correctly for whichever feed that fragment shows.
 */
package app.feed.action;

import android.content.Context;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.user.UserActivity;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthorClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
  public final FeedPlayFragment owner;

  public AuthorClickHandler(FeedPlayFragment feedPlayFragment) {
    super(2);
    this.owner = feedPlayFragment;
  }

  @Override public Unit invoke(FeedInfo item, Integer index) {
    FeedInfo feedInfo = (FeedInfo) item;
    int position = ((Number) index).intValue();
    Intrinsics.checkNotNullParameter(feedInfo, "item");
    PingbackReporter instance = PingbackReporter.INSTANCE;
    List<HashTagItem> labelList = feedInfo.labelList;
    // Hashtag ids are joined with ", " and no length limit, so tags with ids 7 and 12 give "7,
    // 12". A null label list sends null rather than an empty string.
    PingbackReporter.sendBlockShowWithDefaults$default(instance, owner.getFeedSource(),
        "feed", String.valueOf(position), "head", null,
        String.valueOf(feedInfo.feedContent.qipuId),
        labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdsForHead.instance),
        null, null, null, 912);
    // requireContext throws when the fragment is not attached, so this handler must only run while
    // the owner is attached to its activity.
    Context requireContext = owner.requireContext();
    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
    UserActivity.start(requireContext, feedInfo.authorInfo.uid);
    return Unit.INSTANCE;
  }
}
