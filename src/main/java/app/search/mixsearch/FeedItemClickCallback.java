/*
 * Bridges a feed item holder's two-argument callback to MixSearchCard's MixSearchCallback, passing
 * the feed and the list size on to onFeedExposed.
 */
package app.search.mixsearch;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemClickCallback extends Lambda implements Function2 {
    public final MixSearchCard adapter;

    public FeedItemClickCallback(MixSearchCard adapter) {
        super(2);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object feed, Object listSizeValue) {
        FeedInfo feedInfo = (FeedInfo) feed;
        // The second argument arrives boxed and must be a Number.
        int listSize = ((Number) listSizeValue).intValue();
        // A null feed throws here before the listener is consulted; with no listener set the call
        // does nothing but still returns Unit.
        Intrinsics.checkNotNullParameter(feedInfo, "feedInfo");

        MixSearchCallback listener2 = this.adapter.listener;
        if (listener2 != null) {
            listener2.onFeedExposed(feedInfo, listSize);
        }

        return Unit.INSTANCE;
    }
}
