/*
 * Forwards a click on a feed item, with its list position, to the onItemClick callback of the
 * owning SolicitFeedAdapter view holder; the play click goes through FeedItemCallback instead.
 */
package app.solicit.detail;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemSecondaryCallback extends Lambda implements Function2 {
    public final SolicitFeedAdapter.FeedViewHolder owner;
    
    public FeedItemSecondaryCallback(SolicitFeedAdapter.FeedViewHolder owner) {
        super(2);
        this.owner = owner;
    }
    
    @Override
    public Object invoke(Object itemArg, Object positionArg) {
        FeedInfo item = (FeedInfo) itemArg;
        int position = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // Looked up on each click, so a later assignment on the holder takes effect; a null
        // callback drops the click.
        Function2 onItemClick = owner.onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(item, position);
        }
        return Unit.INSTANCE;
    }
}
