/*
 * A stateless callback that takes a feed item and its position, only checks that the item is not
 * null, and returns Unit; callers share the single INSTANCE.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemIndexAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {

    public static final FeedItemIndexAction INSTANCE = new FeedItemIndexAction();

    public FeedItemIndexAction() {
        // Arity 2 matches invoke's item and index parameters.
        super(2);
    }

    @Override
    public final Unit invoke(FeedInfo item, Integer index) {
        Intrinsics.checkNotNullParameter(item, "item");
        return Unit.INSTANCE;
    }
}
