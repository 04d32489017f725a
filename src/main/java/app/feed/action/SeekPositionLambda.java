/*
 * Updates a feed's comment count from the number passed in, then tells the adapter to redraw that
 * item with a partial payload.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SeekPositionLambda extends Lambda implements Function1 {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter handler;
    public final int position;

    @Override
    public Object invoke(Object o) {
        // The incoming Number is read as a long and stored as the comment count.
        long position = ((Number) o).longValue();
        feedInfo.getStatistics().commentCount = position;

        // feed 的payload执行较为复杂
        handler.notifyItemChanged(this.position,
                FeedInfo.createChangePayload(feedInfo, false, false, true, false, false));
        return Unit.INSTANCE;
    }

    public SeekPositionLambda(FeedInfo feedInfo, FeedItemAdapter handler, int position) {
        super(1);
        this.feedInfo = feedInfo;
        this.handler = handler;
        this.position = position;
    }
}
