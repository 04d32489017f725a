/*
 * Reports a pingback when a comment's like state changes on a feed item, choosing the event from
 * the comment's liked flag. Both branches send the fragment's page source, the item position, the
 * feed's content id and the hashtag ids joined with ", ", or null when the feed has no label list.
 */
package app.feed.action2;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;
import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 评论点赞状态变化统计 */
public final class CommentFavTracker extends Lambda implements Function2 {
    public final BaseRVFeedFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;

    public CommentFavTracker(BaseRVFeedFragment presenter, int position, FeedInfo feedInfo) {
        super(2);
        this.presenter = presenter;
        this.position = position;
        this.feedInfo = feedInfo;
    }
    
    @Override
    public Object invoke(Object comment, Object num) {
        Comment comment2 = (Comment) comment;
        ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(comment2, "comment");
        // A liked comment reports "comtfav" through HashTagIdMapperA, an unliked one
        // "comtfavcancel" through HashTagIdMapperC; the two calls differ in argument slot and last
        // argument, so edit each branch on its own.
        if (comment2.liked) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE,
                presenter.getPageSource(),
                "feed", String.valueOf(position), null, "comtfav", String.valueOf(feedInfo.feedContent.id),

                feedInfo.labelList != null ? CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...", 
                    HashTagIdMapperA.INSTANCE) : null, null, null, null, 904);
        } else {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, presenter.getPageSource(),
                "feed", String.valueOf(position),
                "comtfavcancel", null, String.valueOf(feedInfo.feedContent.id),

                feedInfo.labelList != null ? CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...",
                    HashTagIdMapperC.INSTANCE) : null, null, null, null, 912);
        }
        return Unit.INSTANCE;
    }
}
