/*
 * Accepts a feed item and a position and returns without acting on them.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedNoopCallback extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter callbacks;

    public FeedNoopCallback(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        ((Number) obj2).intValue();
        // The position above is unboxed only to be dropped, yet a null one still throws; the item
        // must be non-null.
        Intrinsics.checkNotNullParameter(item, "item");
        // Only fails when the adapter is missing; otherwise does nothing
        if (this.callbacks == null) {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
