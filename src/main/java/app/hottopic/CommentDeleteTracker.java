/*
 * Holds a deferred pingback for deleting a comment on a topic-page feed item. Invoking it reports
 * under page "topic" and block "feed", with the captured position, the feed's qipuId and the
 * joined tag ids.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentDeleteTracker extends Lambda implements Function0 {
    public CommentDeleteTracker(HashTagFragment hashTagFragment, int position, FeedInfo feedInfo) {
        super(0);
        this.presenter = hashTagFragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        HashTagFragment hashTagFragment = this.presenter;
        // A null presenter throws NullPointerException before reporting.
        if(hashTagFragment == null) throw null;
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.qipuId);
        List<HashTagItem> list = this.feedInfo.labelList;
        // Tag ids come from TagIdExtractorForHotTags, joined by ", " with no limit. A null
        // labelList sends null, and "deletecomment" fills the fourth string slot.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "topic", "feed", valueOf, "deletecomment", null, valueOf2,
            list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", TagIdExtractorForHotTags.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }

    public final HashTagFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
