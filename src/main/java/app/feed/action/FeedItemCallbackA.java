/*
 * Forwards a row's more action to the adapter's moreCallback, using the item the adapter currently
 * holds at that position; the item passed in is only null-checked.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import fingerprint.core.FingerPrintUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedItemCallbackA extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedItemAdapter repository;

    public FeedItemCallbackA(final FeedItemAdapter repository) {
        super(2);
        this.repository = repository;
    }

    @Override
    public Unit invoke(final FeedInfo feedInfo, final Integer position) {
        Intrinsics.checkNotNullParameter(feedInfo, "$noName_0");
        final int intValue = position;
        FeedItemAdapter adapter = repository;
        try {
            // A position with no item gives null and the call is skipped, as it is when no
            // moreCallback is set.
            FeedInfo item = adapter.getItemOrNull(intValue);
            if (item != null) {
                final Function2 callback = adapter.moreCallback;
                if (callback != null) {
                    callback.invoke(item, intValue);
                }
            }
        } catch (Throwable throwable) {
            FingerPrintUtils.toFailure(throwable);
        }
        return Unit.INSTANCE;
    }
}
