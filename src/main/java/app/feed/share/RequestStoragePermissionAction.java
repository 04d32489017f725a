/*
 * Reports 9 to the activity's shareCallback, if set, then stores a ShareDataAction as the
 * activity's pending permissionCallback. If storage permission is missing, it shows a
 * PermissionDialog for WRITE_EXTERNAL_STORAGE whose listener runs that callback on grant;
 * otherwise it runs the callback at once.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestStoragePermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShareActivity activity;

    public RequestStoragePermissionAction(ShareActivity shareActivity) {
        super(0);
        activity = shareActivity;
    }

    @Override
    public Unit invoke(){
        Function1 shareCallback = activity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(Integer.valueOf(9));
        }
        // Must be set before either branch below, because both the dialog listener and the else
        // branch read permissionCallback.
        activity.permissionCallback = new ShareDataAction(activity);
        if (!ShareActivity.hasStoragePermission(activity)) {
            // Shown through the activity's support FragmentManager with the tag
            // "PermissionDialog".
            SafeDialogFragment show = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new PermissionRequestListener(activity));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            show.show(supportFragmentManager, "PermissionDialog");
        } else {
            Function0 callback = activity.permissionCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
