/*
 * Reports a tap on the comment box of one MyFeedsFragment list item. Invoking it sends a single
 * pingback with the fragment's page source, the position captured at construction, the feed
 * content id and the item's hashtag ids.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentBoxClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedInfo $item;
    public final int $pos;
    public final MyFeedsFragment this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        reportCommentBoxClick();
        return Unit.INSTANCE;
    }

    public final void reportCommentBoxClick() {
        // Hashtag ids come from HashTagIdMapper8 and are joined with ", ". A limit of -1 means no
        // truncation, so "..." is never added. A null labelList sends null for that field.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.getPageSource(), "feed", String.valueOf(this.$pos), "commentbox", null, String.valueOf(this.$item.feedContent.id), this.$item.labelList != null ? CollectionsKt.joinToString(this.$item.labelList, ", ", "", "", -1, "...", HashTagIdMapper8.INSTANCE) : null, null, null, null, 912);
    }

    public CommentBoxClickAction(MyFeedsFragment myFeedsFragment, int pos, FeedInfo feedInfo) {
        super(0);
        this.this$0 = myFeedsFragment;
        this.$pos = pos;
        this.$item = feedInfo;
    }
}
