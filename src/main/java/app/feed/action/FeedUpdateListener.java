/*
 * Receives a new comment count for one feed item, stores it in the item's statistics and asks the
 * adapter to redraw that row.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedUpdateListener extends Lambda<Unit> implements Function1<Long, Unit> {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter repository;
    public final int position;

    public FeedUpdateListener(final FeedInfo feedInfo, final FeedItemAdapter repository, final int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.repository = repository;
        this.position = position;
    }

    @Override
    public Unit invoke(final Long value) {
        feedInfo.getStatistics().commentCount = value;
        // A payload is passed instead of a plain notify, so the adapter learns which parts
        // changed; only the fourth flag is true here.
        repository.notifyItemChanged(position, FeedInfo.createChangePayload(feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }
}
