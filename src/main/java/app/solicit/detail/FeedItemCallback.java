/*
 * Forwards a play click on a feed item, with its list position, to the onPlayClick callback held
 * by the owning SolicitFeedAdapter view holder.
 */
package app.solicit.detail;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemCallback extends Lambda implements Function2 {
    public final SolicitFeedAdapter.FeedViewHolder owner;
    
    public FeedItemCallback(SolicitFeedAdapter.FeedViewHolder owner) {
        super(2);
        this.owner = owner;
    }
    
    @Override
    public Object invoke(Object itemArg, Object positionArg) {
        FeedInfo item = (FeedInfo) itemArg;
        int position = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // Read at click time, so a callback set on the holder later still receives clicks; with
        // none set the click is dropped.
        Function2 onPlayClick = owner.onPlayClick;
        if (onPlayClick != null) {
            onPlayClick.invoke(item, position);
        }
        return Unit.INSTANCE;
    }
}
