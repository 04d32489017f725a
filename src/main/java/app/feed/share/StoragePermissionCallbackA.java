/*
 * Permission result handler that, on a grant, runs whatever task the activity's permissionCallback
 * holds at that moment; a denial does nothing. Both storage-share tasks pass it to their
 * PermissionDialog.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoragePermissionCallbackA implements PermissionDialog.PermissionCallback {
    public final ShareActivity shareActivity;

    public StoragePermissionCallbackA(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onGranted() {
        Function0<Unit> permissionCallback = shareActivity.permissionCallback;
        if (permissionCallback != null) {
            permissionCallback.invoke();
        }
    }

    @Override
    public void onDenied() {
    }
}
