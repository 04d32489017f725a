/*
 * Passes a permission dialog's outcome on to a ShareActivity. A grant runs the activity's current
 * permissionCallback, and a denial does nothing.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionResultListener implements PermissionDialog.PermissionCallback {
    public final ShareActivity activity;

    public PermissionResultListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onGranted() {
        // The callback is read when permission is granted, not when this listener is built, so the
        // callback stored most recently runs. If it is null, nothing runs.
        Function0<Unit> function0 = this.activity.permissionCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onDenied() {
    }
}
