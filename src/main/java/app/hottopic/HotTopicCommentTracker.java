/*
 * Holds a deferred pingback for publishing a comment on a hot-topic feed item. It reports under
 * page "hottopic" and block "topic2", with the captured position, the feed's qipuId and the joined
 * tag ids.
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

public final class HotTopicCommentTracker extends Lambda implements Function0 {
    public HotTopicCommentTracker(HotTopicAdapter hotTopicAdapter, int position, FeedInfo feedInfo) {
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
        // Unlike the comment-box and delete reports, "comment" goes in the fifth string slot with
        // null in the fourth, and the last argument is 904. Tags are joined by ", " and a null
        // list sends null.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "hottopic", "topic2", valueOf, null, "comment",
            valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HotTopicCommentIdMapper.INSTANCE), null, null, null, 904);
        return Unit.INSTANCE;
    }

    public final HotTopicAdapter presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
