/*
 * When invoked, saves the share poster as a picture. It captures a bitmap from the activity's
 * share fragment, hands it to the view model, shows a toast and closes the bottom sheet.
 */
package app.feed.share;

import android.graphics.Bitmap;

import app.android.ActivityUtilsKt;

import app.creation.download.PostersShareDialog;

import app.ui.dialog.BottomSheetDialog;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveBitmapAction extends Lambda implements Function0 {

    public final ShareActivity activity;

    public SaveBitmapAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        PostersShareDialog postersShareDialog = this.activity.shareFragment;
        // Without a share fragment or a captured bitmap, nothing is saved and null is returned.
        if (postersShareDialog != null) {
            Bitmap captureBitmap = postersShareDialog.captureBitmap();
            if (captureBitmap != null) {
                ShareActivity shareActivity = this.activity;
                shareActivity.getViewModel().savePic(captureBitmap);
                ActivityUtilsKt.showToast$default(shareActivity, "已保存到相册", 0, 2);
                BottomSheetDialog bottomSheetDialog = shareActivity.bottomSheet;
                // Unit is returned only when the bottom sheet exists. If it is null, the picture
                // is still saved and the toast still shown, but the result is null.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    return Unit.INSTANCE;
                }
            }
        }
        return null;
    }
}
