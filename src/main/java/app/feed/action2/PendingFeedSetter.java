/*
 * Callback that hands the given feed item, unchecked, to MyFeedsFragment.setLastViewedFeed. It
 * keeps no state of its own.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PendingFeedSetter extends Lambda<Unit> implements Function1<FeedInfo, Unit> {
    public final MyFeedsFragment this$0;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(FeedInfo feedInfo) {
        updateLastViewedFeed(feedInfo);
        return Unit.INSTANCE;
    }

    public final void updateLastViewedFeed(FeedInfo it) {
        this.this$0.setLastViewedFeed(it);
    }

    public PendingFeedSetter(MyFeedsFragment myFeedsFragment) {
        super(1);
        this.this$0 = myFeedsFragment;
    }
}
