/*
 * Adapts a card's feed callback (feed item plus position) to the card's MixSearchCallback. It
 * unboxes the position, rejects a null feed item and forwards both to onFeedPlayed, not
 * onFeedExposed. With no listener set, the event is dropped.
 */
package app.search.mixsearch;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedExposeLambda extends Lambda implements Function2 {
    public final MixSearchCard this$0;

    public FeedExposeLambda(MixSearchCard $receiver) {
        super(2);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        FeedInfo feedInfo = (FeedInfo) p1;
        int pos = ((Number) p2).intValue();
        Intrinsics.checkNotNullParameter(feedInfo, "feedInfo");
        MixSearchCallback callback = this.this$0.listener;
        if (callback != null) {
            callback.onFeedPlayed(feedInfo, pos);
        }
        return Unit.INSTANCE;
    }
}
