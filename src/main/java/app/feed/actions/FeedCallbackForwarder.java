/*
 * Forwards a row callback's feed item and position to the adapter's onLikeClick field. The field
 * is read at each call, so later assignments take effect, and nothing happens while it is null.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedCallbackForwarder extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter adapter;

    @Override
    public Unit invoke(FeedInfo feedInfo, Integer integer) {
        int i = integer.intValue();
        Function2<? super FeedInfo, ? super Integer, Unit> function2 = adapter.onLikeClick;
        if (function2 != null) {
            function2.invoke(feedInfo, Integer.valueOf(i));
        }
        return Unit.INSTANCE;
    }

    public FeedCallbackForwarder(FeedAdapter adapter) {
        // The value 2 is the Lambda arity, matching Function2's two arguments.
        super(2);
        this.adapter = adapter;
    }
}
