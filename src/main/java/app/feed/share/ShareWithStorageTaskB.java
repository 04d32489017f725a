/*
 * Task that reports code 10 and installs a ShareDispatchTypeOne for the feed item as the
 * activity's permissionCallback. It runs that task at once when storage permission is held;
 * otherwise it shows a write-storage PermissionDialog with the same StoragePermissionCallbackA
 * that ShareWithStorageTaskA uses.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import app.creation.download.PermissionDialog;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareWithStorageTaskB extends Lambda implements Function0 {
    public final ShareActivity shareActivity;
    public final FeedInfo feedInfo;

    @Override
    public Object invoke() {
        Function1 shareCallback = shareActivity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(10);
        }
        ShareActivity activity = shareActivity;
        // Set before the dialog appears, because the grant callback reads this field only when it
        // fires; a denial leaves the task stored but never run.
        activity.permissionCallback = new ShareDispatchTypeOne(activity, feedInfo);
        if (!ShareActivity.hasStoragePermission(shareActivity)) {
            SafeDialogFragment dialog = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new StoragePermissionCallbackA(shareActivity));
            FragmentManager supportFragmentManager = shareActivity.getSupportFragmentManager();
            dialog.show(supportFragmentManager, "PermissionDialog");
        } else {
            Function0<Unit> permissionCallback = shareActivity.permissionCallback;
            if (permissionCallback != null) {
                // Invoked through the field, the same route the grant callback takes, so both
                // branches run whatever task is stored at that moment.
                permissionCallback.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    public ShareWithStorageTaskB(ShareActivity shareActivity, FeedInfo feedInfo) {
        super(0);
        this.shareActivity = shareActivity;
        this.feedInfo = feedInfo;
    }
}
