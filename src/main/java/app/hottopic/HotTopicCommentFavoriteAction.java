/*
 * Sends a hot-topic click pingback for a comment's like state on a feed item in the hot topic
 * list. It is a two-argument function object holding the adapter, the item position and the feed;
 * invoke checks the comment's liked flag and reports either the favorite or its cancel.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HotTopicCommentFavoriteAction extends Lambda implements Function2 {
    public final FeedInfo feedInfo;
    public final int position;
    public final HotTopicAdapter statsHolder;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Comment comment = (Comment) obj;
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // Liked sends comtfav in the later string slot, unliked sends comtfavcancel in the earlier
        // one; both carry the position and the feed content id as strings.
        if (comment.liked) {
            if (this.statsHolder == null) {
                throw null;
            }
            // Label ids are joined by a comma and a space, so labels with ids 12 and 40 give "12,
            // 40"; a null label list sends null.
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2", String.valueOf(this.position), null, "comtfav", String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", TagIdExtractorForComment.INSTANCE), null, null, null, 904);
        } else {
            if (this.statsHolder == null) {
                throw null;
            }
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "hottopic", "topic2", String.valueOf(this.position), "comtfavcancel", null, String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", TagIdExtractorForHotTopic.INSTANCE), null, null, null, 912);
        }
        return Unit.INSTANCE;
    }

    public HotTopicCommentFavoriteAction(HotTopicAdapter hotTopicAdapter, int position, FeedInfo feedInfo2) {
        super(2);
        this.statsHolder = hotTopicAdapter;
        this.position = position;
        this.feedInfo = feedInfo2;
    }
}
