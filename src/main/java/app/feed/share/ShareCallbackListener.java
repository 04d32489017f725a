/*
 * Passes a permission dialog's result on to the share activity. On grant it runs the activity's
 * pending permissionCallback if one is set; a denial does nothing.
 */
package app.feed.share;

import app.creation.download.PermissionDialog;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareCallbackListener implements PermissionDialog.PermissionCallback {

    public final ShareActivity activity;

    public ShareCallbackListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        // The callback is read at grant time, so the action the activity holds at that moment is
        // the one that runs.
        Function0<Unit> function0 = this.activity.permissionCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
