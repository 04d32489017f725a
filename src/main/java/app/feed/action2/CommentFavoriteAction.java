/*
 * Reports a like or unlike on a comment under one MyFeedsFragment feed item. It reads the
 * comment's liked flag as passed in and sends one of two pingbacks. Both carry the fragment's page
 * source, the captured position, the feed content id and the hashtag ids joined with ", ".
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.comment.model.Comment;
import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentFavoriteAction extends Lambda<Unit> implements Function2<Comment, Integer, Unit> {
    public final FeedInfo $item;
    public final int $pos;
    public final MyFeedsFragment this$0;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Comment comment, Integer num) {
        invoke(comment, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The int argument is ignored; the position reported is the one captured at construction.
     */
    public final void invoke(Comment comment, int i) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        // A liked comment sends "comtfav" one argument later than where the other branch puts
        // "comtfavcancel", leaves the earlier slot null, and passes 904 instead of 912 last. Keep
        // each name, slot and trailing number together when changing either branch.
        if (comment.liked) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.getPageSource(), "feed", String.valueOf(this.$pos), null, "comtfav", String.valueOf(this.$item.feedContent.id), this.$item.labelList != null ? CollectionsKt.joinToString(this.$item.labelList, ", ", "", "", -1, "...", HashTagIdMapper3.INSTANCE) : null, null, null, null, 904);
        } else {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.getPageSource(), "feed", String.valueOf(this.$pos), "comtfavcancel", null, String.valueOf(this.$item.feedContent.id), this.$item.labelList != null ? CollectionsKt.joinToString(this.$item.labelList, ", ", "", "", -1, "...", HashTagIdMapper6.INSTANCE) : null, null, null, null, 912);
        }
    }

    public CommentFavoriteAction(MyFeedsFragment myFeedsFragment, int pos, FeedInfo feedInfo) {
        // Arity 2 matches Function2, which takes the comment and a position.
        super(2);
        this.this$0 = myFeedsFragment;
        this.$pos = pos;
        this.$item = feedInfo;
    }
}
