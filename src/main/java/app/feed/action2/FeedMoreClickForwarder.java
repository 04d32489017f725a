package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import z.Unit;
import z.v.b.Function2;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Passes "more" taps on to the adapter's onMoreClick. With no listener set, the tap is ignored
 * without error.
 */
public final class FeedMoreClickForwarder extends Lambda implements Function2 {
    public final FeedAdapter callbacks;

    public FeedMoreClickForwarder(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.c(item, "item");
        Function2 onMoreClick = this.callbacks.onMoreClick;
        if (onMoreClick != null) {
            onMoreClick.invoke(item, intValue);
        }
        return Unit.INSTANCE;
    }
}
