/*
 * Forwards a hashtag tap from a FeedListAdapter row to the adapter's onHashTagClick with the item,
 * its position and the tapped tag. While that callback is null, the tap is dropped.
 */
package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagClickHandler2 extends Lambda<Unit> implements Function3<FeedInfo, Integer, HashTagItem, Unit> {
    public final FeedListAdapter adapter;

    public HashTagClickHandler2(FeedListAdapter adapter) {
        super(3);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position, HashTagItem hashTag) {
        FeedInfo feedInfo = item;
        int i = position.intValue();
        // Only hashTag is null-checked, so a null item reaches the callback unchanged. A null
        // position fails on intValue before this check.
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        FeedListAdapter feedListAdapter = this.adapter;
        Function3<? super FeedInfo, ? super Integer, ? super HashTagItem, Unit> function3 = feedListAdapter.onHashTagClick;
        if (function3 != null) {
            function3.invoke(feedInfo, Integer.valueOf(i), hashTag);
        }
        return Unit.INSTANCE;
    }
}
