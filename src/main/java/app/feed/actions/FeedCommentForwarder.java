/*
 * Adapter-side relay: when invoked with a feed item and position, it passes both to the owning
 * FeedAdapter's onFeedClick callback.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FeedCommentForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FeedAdapter owner;

    public FeedCommentForwarder(final FeedAdapter owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object feedInfo, final Object position) {

        final FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        final int intValue = ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(feedInfo1, "feedInfo");
        // The callback is read at call time, so one assigned after this relay was created is still
        // used; a null callback makes the call a no-op.
        final kotlin.jvm.functions.Function2 function2 = this.owner.onFeedClick;
        if (function2 != null) {
            function2.invoke(feedInfo1, intValue);
        }
        return Unit.INSTANCE;
    }
}
