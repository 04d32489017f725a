/*
 * Holds a deferred pingback for publishing a comment on a topic-page feed item. It reports under
 * page "topic" and block "feed", with the captured position, the feed's qipuId and the joined tag
 * ids.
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

public final class TopicCommentTracker extends Lambda implements Function0 {
    public TopicCommentTracker(HashTagFragment hashTagFragment, int position, FeedInfo feedInfo) {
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
        // "comment" goes in the fifth string slot with null in the fourth, and the last argument
        // is 904. Tags are joined by ", " without a limit, and a null list sends null.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "topic", "feed", valueOf, null, "comment",
            valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", TopicCommentIdMapper.INSTANCE), null, null, null, 904);
        return Unit.INSTANCE;
    }

    public final HashTagFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
