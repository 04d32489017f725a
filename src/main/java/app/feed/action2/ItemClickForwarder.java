/*
 * Adapter callback that passes an item and its position on to the owner's onAvatarClick handler.
 * The handler field is read on every call, so one set after construction is used, and a null
 * handler makes the click a no-op.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 用户头像点击转发 */
public final class ItemClickForwarder extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedAdapter owner;

    public ItemClickForwarder(FeedAdapter owner) {
        super(2);
        this.owner = owner;
    }
    
    @Override
    public Unit invoke(FeedInfo o, Integer o1) {
        FeedInfo item = (FeedInfo) o;
        int position = ((Number) o1).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        Function2 function2 = owner.onAvatarClick;
        if (function2 != null) {
            function2.invoke(item, position);
        }
        return Unit.INSTANCE;
    }
}
