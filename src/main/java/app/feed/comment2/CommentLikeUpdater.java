/*
 * Callback that receives a new total comment count for one feed item. It writes the count into
 * that item's statistics and asks the adapter to rebind only that row. CommentsPanelAction
 * installs it as the panel's total-count listener.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.action.FeedItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentLikeUpdater extends Lambda<Unit> implements Function1<Long, Unit> {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter feedAdapter;
    public final int position;

    public final Unit invoke(Long obj) {
        // The Long is unboxed, so a null count throws. For example, a reported 42 sets
        // commentCount to 42.
        this.feedInfo.getStatistics().commentCount = obj.longValue();
        this.feedAdapter.notifyItemChanged(this.position, FeedInfo.createChangePayload(this.feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }

    public CommentLikeUpdater(FeedInfo feedInfo, FeedItemAdapter feedAdapter, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.feedAdapter = feedAdapter;
        this.position = position;
    }
}
