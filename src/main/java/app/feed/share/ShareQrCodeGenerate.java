/*
 * Task that reports code 14 and then saves the poster image if it is ready. A fragment whose
 * bitmap is not ready only produces a failure toast. Otherwise SaveBitmapToAlbum becomes the
 * activity's permissionCallback and runs at once when storage permission is held, or after a grant
 * through StoragePermissionCallbackB.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.ui.ShareActivity;

import app.android.ActivityUtilsKt;
import app.creation.download.PermissionDialog;
import app.creation.download.PostersShareDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareQrCodeGenerate extends Lambda implements Function0 {
    public final ShareActivity shareActivity;

    @Override
    public Object invoke() {
        Function1 shareCallback = shareActivity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(14);
        }
        PostersShareDialog shareFragment = shareActivity.shareFragment;
        // a present fragment whose bitmap is not ready yet means generation failed
        if (shareFragment != null && !shareFragment.getBitmapReady()) {
            ActivityUtilsKt.showToast$default(shareActivity, "分享二维码生成失败", 0, 2);
        } else {
            // With no share fragment this branch still runs, and SaveBitmapToAlbum then does
            // nothing.
            ShareActivity activity = shareActivity;
            // Must be set before the dialog is shown, because onGranted reads the activity field
            // only when it fires. If a later task replaces the field, that later task runs
            // instead.
            activity.permissionCallback = new SaveBitmapToAlbum(activity);
            if (!ShareActivity.hasStoragePermission(shareActivity)) {
                SafeDialogFragment dialog = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new StoragePermissionCallbackB(shareActivity));
                FragmentManager supportFragmentManager = shareActivity.getSupportFragmentManager();
                dialog.show(supportFragmentManager, "PermissionDialog");
            } else {
                Function0<Unit> permissionCallback = shareActivity.permissionCallback;
                if (permissionCallback != null) {
                    permissionCallback.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public ShareQrCodeGenerate(ShareActivity shareActivity) {
        super(0);
        this.shareActivity = shareActivity;
    }
}
