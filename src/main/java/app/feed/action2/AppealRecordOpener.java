/*
 * Opens the appeal-record screen for a feed item that a MyFeedsFragment list reports as tapped,
 * passing the item's feed id as an intent extra. It does so only when the item says it has an
 * appeal record and the fragment still has a context. It returns Unit in every case, so the caller
 * cannot tell whether a screen was opened.
 */
package app.feed.action2;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.fry.main.AppealRecordActivity;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppealRecordOpener extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final MyFeedsFragment fragment;

    public AppealRecordOpener(MyFeedsFragment myFeedsFragment) {
        super(2);
        this.fragment = myFeedsFragment;
    }

    @Override
    public Unit invoke(FeedInfo o, Integer o2) {
        // Generic Function2 entry point: unboxes the Integer position and delegates to the typed
        // overload, so a null position throws NullPointerException here.
        return invoke((FeedInfo) o, ((Number) o2).intValue());
    }

    public final Unit invoke(FeedInfo item, int position) {
        FeedInfo feedInfo = item;
        Intrinsics.checkNotNullParameter(feedInfo, "item");

        if (feedInfo.hasAppealRecord()) {
            MyFeedsFragment myFeedsFragment = this.fragment;
            Context context = myFeedsFragment.getContext();
            // getContext() is null once the fragment is detached; the launch is then skipped
            // silently instead of throwing.
            if (context != null) {
                Intent intent = new Intent(context, AppealRecordActivity.class);
                intent.putExtra("com.iqiyi.fry.main.AppealRecordActivity.FEED", feedInfo.feedId);
                myFeedsFragment.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }
}
