/*
 * Passes a tap on a feed item's more button, with its position, to the adapter's onMoreClick
 * callback.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedMoreClickForwarder extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter callbacks;

    public FeedMoreClickForwarder(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // Read at call time rather than captured, so replacing the callback takes effect at once;
        // while it is unset the tap does nothing.
        Function2 onMoreClick = this.callbacks.onMoreClick;
        if (onMoreClick != null) {
            onMoreClick.invoke(item, intValue);
        }
        return Unit.INSTANCE;
    }
}
