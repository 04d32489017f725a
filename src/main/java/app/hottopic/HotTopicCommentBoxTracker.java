/*
 * Holds a deferred pingback for the comment box of a hot-topic feed item. Invoking it reports
 * under page "hottopic" and block "topic2", with the captured position, the feed's qipuId and the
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

public final class HotTopicCommentBoxTracker extends Lambda implements Function0 {
    public HotTopicCommentBoxTracker(HotTopicAdapter hotTopicAdapter, int position, FeedInfo feedInfo) {
        super(0);
        this.presenter = hotTopicAdapter;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        HotTopicAdapter hotTopicAdapter = this.presenter;
        // A null adapter reference throws NullPointerException before reporting.
        if(hotTopicAdapter == null) throw null;
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.qipuId);
        List<HashTagItem> list = this.feedInfo.labelList;
        // Ids from HotTopicCommentBoxIdMapper are joined by ", " without a limit. A null labelList
        // sends null, and "commentbox" fills the fourth string slot.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "hottopic", "topic2", valueOf, "commentbox", null,
            valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HotTopicCommentBoxIdMapper.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }

    public final HotTopicAdapter presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
