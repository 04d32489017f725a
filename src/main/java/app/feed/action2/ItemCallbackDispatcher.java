/*
 * Forwards an item tap to the adapter's onItemClick callback. It reads that field at tap time, so
 * the callback can be set or replaced after this dispatcher is created.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemCallbackDispatcher extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter owner;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(FeedInfo feedInfo, Integer num) {
        invoke(feedInfo, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(FeedInfo item, int i) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Read into a local so the null check and the call use the same reference.
        Function2<? super FeedInfo, ? super Integer, Unit> onItemClick = this.owner.onItemClick;
        if (onItemClick == null) {
            // With no callback set, the tap is dropped silently.
            return;
        }
        onItemClick.invoke(item, Integer.valueOf(i));
    }

    public ItemCallbackDispatcher(FeedAdapter feedAdapter) {
        super(2);
        this.owner = feedAdapter;
    }
}
