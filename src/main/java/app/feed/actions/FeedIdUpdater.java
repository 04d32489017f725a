package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This writes the received number as the item's comment count. It then sends a change payload
 * for that position, so only that row rebinds. The value must be a Number.
 */
public final class FeedIdUpdater extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final FollowingFragment fragment;
    public final int position;

    @Override
    public Object invoke(Object value) {
        long longValue = ((Number) value).longValue();
        this.feedInfo.getStatistics().commentCount = longValue;
        this.fragment.followingAdapter.notifyItemChanged(this.position, FeedInfo.createChangePayload(this.feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }

    public FeedIdUpdater(FeedInfo feedInfo, FollowingFragment fragment, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.fragment = fragment;
        this.position = position;
    }
}
