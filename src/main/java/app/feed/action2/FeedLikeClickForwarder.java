/*
 * Forwards a like click on a feed item, with its position, to the adapter's onLikeClick callback.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedLikeClickForwarder extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter callbacks;

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // The field is read on each call, so a callback set after construction is used; a null one
        // drops the click. The item must be non-null.
        Function2 onLikeClick = this.callbacks.onLikeClick;
        if (onLikeClick != null) {
            onLikeClick.invoke(item, intValue);
        }
        return Unit.INSTANCE;
    }

    public FeedLikeClickForwarder(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }
}
