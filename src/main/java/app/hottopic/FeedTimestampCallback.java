/*
 * One-argument callback that takes a numeric count, stores it as the captured feed's comment count
 * and asks the captured adapter to rebind the captured position with a change payload built from
 * that feed, then returns Unit.
 */
package app.hottopic;

import app.feed.action.FeedItemAdapter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedTimestampCallback extends Lambda implements Function1 {
    public FeedTimestampCallback(FeedInfo feedInfo, FeedItemAdapter callback, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number; anything else throws ClassCastException and null throws
        // NullPointerException.
        long getTime = ((Number) o).longValue();

        // The feed is changed before the notify call, so the rebind sees the new count.
        feedInfo.getStatistics().commentCount = getTime;
        callback.notifyItemChanged(position, FeedInfo.createChangePayload(feedInfo, false, false, true, false, false));

        return Unit.INSTANCE;
    }
    public final FeedInfo feedInfo;
    public final FeedItemAdapter callback;
    public final int position;
}
