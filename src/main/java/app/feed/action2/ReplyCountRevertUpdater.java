/*
 * Callback that raises a feed's comment count by one and redraws that row of the fragment's
 * adapter with a change payload, then returns Boolean true.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 评论计数更新 */
public final class ReplyCountRevertUpdater extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final MyFeedsFragment fragment;
    public final int position;

    public ReplyCountRevertUpdater(FeedInfo feedInfo, MyFeedsFragment fragment, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke(Object o) {
        Integer num = (Integer) o;
        // The argument plays no part: a count of 4 becomes 5 whatever value arrives, though a
        // non-Integer value throws ClassCastException.
        feedInfo.getStatistics().commentCount += 1;
        fragment.getAdapter().notifyItemChanged(position,
            FeedInfo.createChangePayload(feedInfo, false, false, false, false, true));
        return true;
    }
}
