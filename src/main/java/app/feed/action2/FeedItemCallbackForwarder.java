/*
 * Passes an item event from a FeedListAdapter row to the adapter's onPlayClick callback.
 * FeedListAdapter installs it as each holder's moreListener.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemCallbackForwarder extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedListAdapter adapter;

    public FeedItemCallbackForwarder(FeedListAdapter adapter2) {
        super(2);
        this.adapter = adapter2;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        int position2 = position.intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        FeedListAdapter feedListAdapter = this.adapter;
        Function2<? super FeedInfo, ? super Integer, Unit> function2 = feedListAdapter.onPlayClick;
        // onPlayClick is read when the event fires, so a callback set after the holder was created
        // still receives it. While the callback is null, the event is dropped.
        if (function2 != null) {
            function2.invoke(item, Integer.valueOf(position2));
        }
        return Unit.INSTANCE;
    }
}
