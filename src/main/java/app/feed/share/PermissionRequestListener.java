/*
 * Answers the permission dialog: when permission is granted it runs whatever permissionCallback
 * the activity holds at that moment, and when it is denied it does nothing.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestListener implements PermissionDialog.PermissionCallback {
    public final ShareActivity activity;

    public PermissionRequestListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onGranted() {
        // The callback is read when the grant arrives, not when the listener is built, so it must
        // be set before the dialog is shown.
        Function0<Unit> callback = activity.permissionCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onDenied() {
    }
}
