/*
 * Handles a tap on one of a feed item's hashtags. It reports a "topic" event, pauses playback,
 * then opens the tag's page. Unlike the other handlers, the item may be null; only the tag itself
 * is required to be non-null.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagClickHandler extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FeedPlayFragment owner;

    public HashTagClickHandler(FeedPlayFragment feedPlayFragment) {
        super(3);
        this.owner = feedPlayFragment;
    }

  @Override public Unit invoke(FeedInfo item, Integer index, HashTagItem hashTag) {
    FeedInfo feedInfo = (FeedInfo) item;
    int position = ((Number) index).intValue();
    HashTagItem tagItem = (HashTagItem) hashTag;
    Intrinsics.checkNotNullParameter(tagItem, "hashTag");
    FeedContent feedContent;
    List<HashTagItem> list;
    // When the item or its content is null, String.valueOf receives a null reference and sends the
    // text "null" as the content id. A null item or label list sends null for the tag ids.
    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, owner.getFeedSource(),
        "feed", String.valueOf(position),
        "topic", null,
        String.valueOf((feedInfo == null || (feedContent = feedInfo.feedContent) == null) ? null : feedContent.qipuId),
        (feedInfo == null || (list = feedInfo.labelList) == null) ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagIdsForTopic.instance),
        null, null, null, 912);
    // Pausing comes first, so the player is already stopped when the tag page is opened.
    owner.pausePlayer();
    owner.openHashTagPage(tagItem);
    return Unit.INSTANCE;
  }
}
