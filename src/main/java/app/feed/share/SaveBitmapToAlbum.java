/*
 * Task that captures the share fragment's bitmap, saves it through the activity's view model,
 * shows a confirmation toast and dismisses the bottom sheet. ShareQrCodeGenerate stores it as the
 * activity's permissionCallback, so it runs either at once or after the storage grant.
 */
package app.feed.share;

import android.graphics.Bitmap;

import com.iqiyi.fry.ui.ShareActivity;

import app.android.ActivityUtilsKt;
import app.creation.download.PostersShareDialog;
import app.ui.dialog.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 保存图片到相册的任务
 */
public final class SaveBitmapToAlbum extends Lambda implements Function0 {
    public final ShareActivity shareActivity;

    @Override
    public Object invoke() {
        PostersShareDialog shareFragment = shareActivity.shareFragment;
        // A missing fragment or bitmap skips saving entirely, while a missing bottom sheet still
        // saves and toasts but leaves this result null.
        Unit result = null;
        if (shareFragment != null) {
            Bitmap bitmap = shareFragment.captureBitmap();
            if (bitmap != null) {
                ShareActivity activity = shareActivity;
                activity.getViewModel().savePic(bitmap);
                ActivityUtilsKt.showToast$default(activity, "已保存到相册", 0, 2);
                BottomSheetDialog bottomSheet = activity.bottomSheet;
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                    result = Unit.INSTANCE;
                }
            }
        }
        return result;
    }

    public SaveBitmapToAlbum(ShareActivity shareActivity) {
        super(0);
        this.shareActivity = shareActivity;
    }
}
