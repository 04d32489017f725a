/*
 * Relays a feed item and position from the adapter to the owning FeedAdapter's onCommentClick
 * callback, doing nothing when that callback is unset.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FeedReportForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FeedAdapter owner;

    public FeedReportForwarder(final FeedAdapter owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object feedInfo, Object position) {

        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) position).intValue();
        // A null item fails this check; the position may be any boxed Number and is narrowed to
        // int.
        Intrinsics.checkNotNullParameter(feedInfo1, "feedInfo");
        // Read per call rather than captured, so replacing the callback on the adapter changes
        // where later events go.
        kotlin.jvm.functions.Function2 function2 = this.owner.onCommentClick;

        if (function2 != null) {
            function2.invoke(feedInfo1, intValue);
        }
        return Unit.INSTANCE;
    }
}
