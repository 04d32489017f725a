/*
 * Receives a new count for a feed item, stores it as the item's comment count and asks the
 * holder's adapter to rebind that row with a change payload.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LikedCountUpdater extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final HotFeedViewHolder presenter;
    public final int position;

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted and read as a long, so an Integer 7 is stored as 7L.
        long longValue = ((Number) obj).longValue();
        this.feedInfo.getStatistics().commentCount = longValue;
        this.presenter.adapter.notifyItemChanged(this.position, FeedInfo.createChangePayload(this.feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }

    public LikedCountUpdater(FeedInfo feedInfo2, HotFeedViewHolder hotFeedViewHolder, int position) {
        super(1);
        this.feedInfo = feedInfo2;
        this.presenter = hotFeedViewHolder;
        this.position = position;
    }
}
