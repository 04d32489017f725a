/*
 * Sends a topic-page click pingback when a comment's like state is reported for a feed item. It is
 * a two-argument function object built with the tapped feed, its list position and the fragment;
 * invoke reads the comment's liked flag and picks either the favorite event or its cancel.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentFavoriteAction extends Lambda implements Function2 {
    public final FeedInfo feedInfo;
    public final int position;
    public final HashTagFragment source;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Comment comment = (Comment) obj;
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // A liked comment sends comtfav in the slot after the null, while an unliked one puts
        // comtfavcancel one slot earlier; both carry the position and the feed content id as
        // strings.
        if (comment.liked) {
            if (this.source == null) {
                throw null;
            }
            // Label ids are joined with a comma and a space and no length limit; a null label list
            // sends null instead.
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "topic", "feed", String.valueOf(this.position), null, "comtfav", String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdKeyMapper.INSTANCE), null, null, null, 904);
        } else {
            if (this.source == null) {
                throw null;
            }
            PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "topic", "feed", String.valueOf(this.position), "comtfavcancel", null, String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdFormatter2.INSTANCE), null, null, null, 912);
        }
        return Unit.INSTANCE;
    }

    public CommentFavoriteAction(HashTagFragment hashTagFragment, int position, FeedInfo feedInfo2) {
        super(2);
        this.source = hashTagFragment;
        this.position = position;
        this.feedInfo = feedInfo2;
    }
}
