/*
 * Runs once deletion is confirmed in the dialog: it pops the top back-stack entry of the host
 * activity, posts an event carrying the item on the default EventBus, then shows a toast. The
 * dialog passed in must be non-null.
 */
package app.feed.action2;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.home.tabs.FeedItemHolder;
import common.view.ViewUtils2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmHandler extends Lambda implements Function1 {
    public final Fragment fragment;
    public final FeedInfo info;

    public DeleteConfirmHandler(Fragment myFeedsFragment, FeedInfo feedInfo) {
        super(1);
        this.fragment = myFeedsFragment;
        this.info = feedInfo;
    }

    @Override
    public Object invoke(Object obj) {
        Dialog it = (Dialog) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // A detached fragment has no activity; then the pop is skipped, but the event and toast
        // still happen.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                // The pop is synchronous, so the back stack has already changed when the event
                // below is posted.
                supportFragmentManager.popBackStackImmediate();
            }
        }
        EventBus.getDefault().post(new FeedItemHolder(this.info));
        ViewUtils2.showToast$default(this.fragment, "删除成功", 0, 2);
        return Unit.INSTANCE;
    }
}
