/*
 * Saves the annual meet poster to the album from the web page's share sheet. Without write-storage
 * permission, it shows a PermissionDialog whose SaveAlbumPermissionListener finishes the save
 * later. With the permission, it renders the image right away, closes the share sheet and shows a
 * success toast.
 */
package app.feed.action;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.main.WebActivity;

import app.annual.model.AnnualMeetInfo;
import app.android.ActivityUtilsKt;
import app.creation.download.PermissionDialog;
import app.feed.share.SafeDialogFragment;
import app.ui.dialog.BottomSheetDialog;

import share.util.ShareUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import share.annual.poster.TabListenerFactory;

public final class SaveAlbumAction extends Lambda implements Function0 {
    public final WebActivity activity;
    public final AnnualMeetInfo albumInfo;

    @Override
    public Object invoke() {
        if (!ShareUtils.isPermissionGrantedCompat(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The listener gets the same activity and album info, so the deferred path saves the
            // same poster the direct path would.
            SafeDialogFragment dialog = PermissionDialog.Companion.newInstance("android.permission.WRITE_EXTERNAL_STORAGE", null,
                    new SaveAlbumPermissionListener(activity, albumInfo));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            dialog.show(supportFragmentManager, "PermissionDialog");
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The target path comes from the activity's view model, which is asked for a new image
            // path on each save.
            TabListenerFactory.createAnnualMeetImage(inflater, albumInfo, WebActivity.getViewModel(activity).createImagePath());
            // The sheet is dismissed while the reference still exists, and then the field is
            // cleared. The null check covers the case where no sheet is open.
            BottomSheetDialog shareSheet = activity.shareSheet;
            if (shareSheet != null) {
                shareSheet.dismiss();
            }
            WebActivity current = activity;
            current.shareSheet = null;
            ActivityUtilsKt.showToast$default(current, "保存至相册成功", 0, 2);
        }
        return Unit.INSTANCE;
    }

    public SaveAlbumAction(WebActivity activity, AnnualMeetInfo albumInfo) {
        super(0);
        this.activity = activity;
        this.albumInfo = albumInfo;
    }
}
