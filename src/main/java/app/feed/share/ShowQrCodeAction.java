/*
 * Action that reports code 14 to shareCallback and then, unless the poster dialog exists with its
 * bitmap not ready, runs a SaveBitmapAction for the activity. If the activity lacks storage write
 * permission, the action first shows a PermissionDialog. The save step is stored as the activity's
 * permissionCallback, so the immediate path and any later permission path run the same action.
 */
package app.feed.share;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.ui.ShareActivity;

import app.creation.download.PermissionDialog;
import app.creation.download.PostersShareDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.android.ActivityUtilsKt;

public final class ShowQrCodeAction extends Lambda implements Function0 {
    public final ShareActivity activity;

    public ShowQrCodeAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override
    public Object invoke() {
        Function1<? super Integer, Unit> function1 = this.activity.shareCallback;
        if (function1 != null) {
            function1.invoke(14);
        }
        PostersShareDialog postersShareDialog = this.activity.shareFragment;
        // The toast appears only when shareFragment exists and getBitmapReady is false. A null
        // shareFragment falls through to the save path. For example, dialog present with bitmap
        // not ready gives toast and stop; dialog null gives save path; dialog ready gives save
        // path.
        if (!(postersShareDialog == null || postersShareDialog.getBitmapReady())) {
            ActivityUtilsKt.showToast(this.activity, "分享二维码生成失败", 0);
        } else {
            ShareActivity shareActivity = this.activity;
            // Stored before the permission check, so whichever path finishes later finds the save
            // action already in place.
            shareActivity.permissionCallback = new SaveBitmapAction(shareActivity);
            if (!ShareActivity.hasStoragePermission(this.activity)) {
                // The dialog is given a ShareCallbackListener for this activity and is shown under
                // the tag PermissionDialog.
                SafeDialogFragment dialog = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null, new ShareCallbackListener(this.activity));
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                dialog.show(supportFragmentManager, "PermissionDialog");
            } else {
                // Permission is already held, so the callback stored just above runs immediately.
                Function0<Unit> function0 = this.activity.permissionCallback;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
