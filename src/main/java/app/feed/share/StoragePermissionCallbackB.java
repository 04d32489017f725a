/*
 * Permission result handler that, on a grant, runs the activity's current permissionCallback,
 * which ShareQrCodeGenerate sets to SaveBitmapToAlbum before showing the dialog. A denial does
 * nothing.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoragePermissionCallbackB implements PermissionDialog.PermissionCallback {
    public final ShareActivity shareActivity;

    public StoragePermissionCallbackB(ShareActivity shareActivity) {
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
