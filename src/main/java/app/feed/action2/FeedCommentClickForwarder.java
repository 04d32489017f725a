package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import z.Unit;
import z.v.b.Function2;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Passes comment taps on to the adapter's onCommentClick. With no listener set, the tap is ignored
 * without error.
 */
public final class FeedCommentClickForwarder extends Lambda implements Function2 {
    public final FeedAdapter callbacks;

    public FeedCommentClickForwarder(FeedAdapter feedAdapter) {
        super(2);
        this.callbacks = feedAdapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.c(item, "item");
        Function2 onCommentClick = this.callbacks.onCommentClick;
        if (onCommentClick != null) {
            onCommentClick.invoke(item, intValue);
        }
        return Unit.INSTANCE;
    }
}
