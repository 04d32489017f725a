/*
 * Forwards a hash-tag click, with the feed item, its position and the tag, to the adapter's
 * onTagClick callback.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedTagClickForwarder extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FeedAdapter callbacks;

    public FeedTagClickForwarder(FeedAdapter feedAdapter) {
        super(3);
        this.callbacks = feedAdapter;
    }

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2, HashTagItem obj3) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        HashTagItem hashTag = (HashTagItem) obj3;
        // Only the tag is checked for null; the item may be null and is passed on as is, while a
        // null position throws on unboxing above.
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        // onTagClick is read on each call; while it is null the click is dropped.
        Function3 onTagClick = this.callbacks.onTagClick;
        if (onTagClick != null) {
            onTagClick.invoke(item, intValue, hashTag);
        }
        return Unit.INSTANCE;
    }
}
