/*
 * Forwards a hashtag tap from a card, with the feed item, its position and the tag, to the
 * listener's onHashTagClicked. Only the tag is null-checked; the feed item is cast and passed on
 * as given, so it may be null. Nothing happens if no listener is set.
 */
package app.search.mixsearch;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagClickLambda extends Lambda implements Function3 {
    public final MixSearchCard this$0;

    public HashTagClickLambda(MixSearchCard $receiver) {
        super(3);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        FeedInfo feedInfo = (FeedInfo) p1;
        int pos = ((Number) p2).intValue();
        HashTagItem hashTag = (HashTagItem) p3;
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        MixSearchCallback callback = this.this$0.listener;
        if (callback != null) {
            callback.onHashTagClicked(feedInfo, pos, hashTag);
        }
        return Unit.INSTANCE;
    }
}
