/*
 * Relays a hashtag tap from the adapter: it passes the feed item, its position and the tapped
 * HashTagItem to the owning FeedAdapter's onHashTagClick callback when one is set.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HashTagForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final FeedAdapter owner;

    public HashTagForwarder(final FeedAdapter owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object feedInfo, final Object position, final Object hashTag) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) position).intValue();
        HashTagItem hashTagItem = (HashTagItem) hashTag;
        // Only the hashtag is null-checked; the feed item is cast and passed on without a check,
        // so a null item reaches the callback.
        Intrinsics.checkNotNullParameter(hashTagItem, "hashTag");
        // Read on each call, so the current callback is used; null means the tap is dropped.
        kotlin.jvm.functions.Function3 function3 = this.owner.onHashTagClick;

        if (function3 != null) {
            function3.invoke(feedInfo1, intValue, hashTagItem);
        }
        return Unit.INSTANCE;
    }
}
