/*
 * Callback that raises a feed's comment count by one and redraws just that row of the fragment's
 * adapter with a change payload.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/** 评论计数更新 */
public final class CommentCountUpdater extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final MyFeedsFragment fragment;
    public final int position;

    public CommentCountUpdater(FeedInfo feedInfo, MyFeedsFragment fragment, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke(Object o) {
        Integer num = (Integer) o;
        // The argument only goes through a cast to Integer, so a non-Integer value throws
        // ClassCastException; the count is incremented, not replaced, so 4 becomes 5.
        feedInfo.getStatistics().commentCount += 1;
        fragment.getAdapter().notifyItemChanged(position,
            FeedInfo.createChangePayload(feedInfo, false, false, false, false, true));
        return false;
    }
}
