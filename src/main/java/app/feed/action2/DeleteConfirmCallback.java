/*
 * Confirm callback for the delete dialog: it removes the captured feed through the fragment and
 * then shows a success toast.
 */
package app.feed.action2;

import android.app.Dialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.util.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmCallback extends Lambda implements Function1 {
    public final MyFeedsFragment fragment;
    public final FeedInfo feedInfo;

    public DeleteConfirmCallback(MyFeedsFragment fragment, FeedInfo feedInfo) {
        super(1);
        this.fragment = fragment;
        this.feedInfo = feedInfo;
    }
    
    @Override
    public Object invoke(Object dialog) {
        // A null dialog throws here, before anything is deleted.
        Intrinsics.checkNotNullParameter((Dialog) dialog, "it");
        fragment.deleteFeed(feedInfo);
        // The toast is shown right after deleteFeed returns, in the same call.
        ViewUtils2.showToast$default(fragment, "删除成功", 0, 2);
        return Unit.INSTANCE;
    }
}
