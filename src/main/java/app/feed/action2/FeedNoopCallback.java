package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import z.Unit;
import z.v.b.Function2;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Accepts the item and position but acts on neither. A non-Number position still fails its cast.
 */
public final class FeedNoopCallback extends Lambda implements Function2 {
    public final FeedAdapter callbacks;

    public FeedNoopCallback(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        FeedInfo item = (FeedInfo) obj;
        ((Number) obj2).intValue();
        Intrinsics.c(item, "item");
        // Only fails when the adapter is missing; otherwise does nothing
        if (this.callbacks == null) {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
