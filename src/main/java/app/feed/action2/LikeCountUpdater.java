/*
 * Callback that sets a feed's like count to the total it receives and refreshes that row through
 * the adapter with a change payload.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 视频点赞状态-计数更新 */
public final class LikeCountUpdater extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final FeedListAdapter callback;
    public final int position;

    public LikeCountUpdater(FeedInfo feedInfo, FeedListAdapter callback, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public Object invoke(Object total) {
        long total2 = ((Number) total).longValue();
        // The total replaces the stored count rather than adding to it: a stored 10 and a total of
        // 12 leave 12.
        feedInfo.getStatistics().likeCount = total2;
        this.callback.notifyItemChanged(position,
            FeedInfo.createChangePayload(feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }
}
