/*
 * Callback bound to one feed item, its fragment and adapter position: each invocation adds one to
 * the item's shareCount and asks the following adapter to redraw that row with a change payload.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

public final class FeedLikeUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final FollowingFragment fragment;
    public final FeedInfo info;
    public final int position;

    public FeedLikeUpdater(FeedInfo feedInfo, FollowingFragment followingFragment, int itemPosition) {
        super(1);
        this.info = feedInfo;
        this.fragment = followingFragment;
        this.position = itemPosition;
    }

    @Override
    public Object invoke(Object num) {
        Integer value = (Integer) num;
        // Example: a shareCount of 10 becomes 11, and repeated calls keep adding one each.
        this.info.getStatistics().shareCount += 1L;
        // A payload lets the adapter do a partial bind instead of a full rebind; the position is
        // the one captured when this updater was created.
        this.fragment.followingAdapter.notifyItemChanged(this.position, FeedInfo.createChangePayload(this.info, false, false, false, false, true));
        return true;
    }
}
