/*
 * Receives a new comment count for one feed item. It stores the count in the item's statistics and
 * has the adapter rebind that row with a change payload from FeedInfo.createChangePayload (fourth
 * flag set) instead of a full rebind.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedCountUpdater extends Lambda<Unit> implements Function1<Long, Unit> {
    public final int $index;
    public final FeedInfo $item;
    public final FeedAdapter $this_with;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Long l) {
        invoke(l.longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(long j) {
        this.$item.getStatistics().commentCount = j;
        // $index is fixed when the callback is built. If rows move before the count arrives, this
        // notifies whatever row now sits at that index.
        this.$this_with.notifyItemChanged(this.$index, FeedInfo.createChangePayload(this.$item, false, false, true, false, false));
    }

    public FeedCountUpdater(FeedInfo feedInfo, FeedAdapter feedAdapter, int index) {
        super(1);
        this.$item = feedInfo;
        this.$this_with = feedAdapter;
        this.$index = index;
    }
}
