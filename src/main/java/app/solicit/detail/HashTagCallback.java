/*
 * Forwards a hashtag click, carrying the feed item, its list position and the tag, to the
 * onTagClick callback held by the owning SolicitFeedAdapter view holder.
 */
package app.solicit.detail;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagCallback extends Lambda implements Function3 {
    public final SolicitFeedAdapter.FeedViewHolder owner;
    
    public HashTagCallback(SolicitFeedAdapter.FeedViewHolder owner) {
        super(3);
        this.owner = owner;
    }
    
    @Override
    public Object invoke(Object itemArg, Object positionArg, Object hashTagArg) {
        FeedInfo item = (FeedInfo) itemArg;
        int position = ((Number) positionArg).intValue();
        HashTagItem hashTag = (HashTagItem) hashTagArg;
        // Only the tag is null-checked; the item is cast and passed on as given, so a null item
        // reaches the callback.
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        // Read on each click, so a null callback simply drops it.
        Function3 onTagClick = owner.onTagClick;
        if (onTagClick != null) {
            onTagClick.invoke(item, position, hashTag);
        }
        return Unit.INSTANCE;
    }
}
