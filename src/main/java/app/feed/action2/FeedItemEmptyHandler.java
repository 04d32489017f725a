/*
 * Serves as the actionListener of each FeedListAdapter row and does nothing with the event. After
 * checking that item is non-null, it only unboxes position, which fails on a null Integer.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemEmptyHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedListAdapter adapter;

    public FeedItemEmptyHandler(FeedListAdapter adapter2) {
        super(2);
        this.adapter = adapter2;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        Intrinsics.checkNotNullParameter(item, "item");
        position.intValue();
        FeedListAdapter feedListAdapter = this.adapter;
        // throw null raises a NullPointerException, so the one other outcome is an exception when
        // no adapter was given.
        if (feedListAdapter == null) {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
