/*
 * Row listener that takes a feed item and position and returns Unit with no other effect. It never
 * reads the adapter reference it stores.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedItemNoopListener extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter adapter;

    @Override
    public Unit invoke(FeedInfo feedInfo, Integer integer) {
        // Unboxing throws NullPointerException if the position is null.
        int i = integer.intValue();
        return Unit.INSTANCE;
    }

    public FeedItemNoopListener(FeedAdapter adapter) {
        super(2);
        this.adapter = adapter;
    }
}
