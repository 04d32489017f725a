/*
 * Adapter-side hashtag tap handler: it looks up the feed item at the tapped position in
 * FeedItemAdapter and, when both that item and hashTagCallback exist, passes the item, position
 * and hashtag to the callback. The FeedInfo argument it receives is not used.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTapHandler extends Lambda implements Function3 {
    public final FeedItemAdapter owner;

    @Override
    public Object invoke(Object infoArg, Object positionArg, Object hashTagArg) {
        FeedInfo info = (FeedInfo) infoArg;
        // Unboxing happens before the try, so a null position fails outside the catch.
        int position = ((Number) positionArg).intValue();
        HashTagItem hashTag = (HashTagItem) hashTagArg;
        Intrinsics.checkNotNullParameter(hashTag, "hashTag");
        Throwable failure = null;
        FeedItemAdapter adapter = owner;

        // Any Throwable from the lookup or the callback is caught; it is wrapped by createFailure,
        // the result is dropped, and invoke still returns Unit.
        try {
            FeedInfo it = adapter.getItem(position);
            if (it != null) {
                Function3 callback = adapter.hashTagCallback;
                if (callback != null) {
                    callback.invoke(it, position, hashTag);
                }
            }
        } catch (Throwable exception) {
            failure = exception;
        }

        if (failure != null) {
            ResultKt.createFailure(failure);
        }

        return Unit.INSTANCE;
    }

    public HashTagTapHandler(FeedItemAdapter owner) {
        super(3);
        this.owner = owner;
    }
}
