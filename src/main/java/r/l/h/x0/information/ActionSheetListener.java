/*
 * Reacts to the item chosen in the action sheet built by ActionSheetOpener. Value 0 opens a camera
 * capture dialog and value 1 opens the image grid dialog; each is stored on the activity, read
 * back and shown with the activity's support fragment manager. Other values and cancelling do
 * nothing.
 */
package r.l.h.x0.information;

import androidx.fragment.app.FragmentManager;

import app.feed.share.SafeDialogFragment;
import app.ui.dialog.ActionSheetDialog;
import app.location.dialog.CameraCaptureDialog;
import app.location.dialog.OverlayController;

import com.iqiyi.fry.user.information.InfoEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionSheetListener implements ActionSheetDialog.ActionListener {
    public final InfoEditActivity activity;

    public ActionSheetListener(InfoEditActivity infoEditActivity) {
        this.activity = infoEditActivity;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction itemAction) {
        Intrinsics.checkNotNullParameter(itemAction, "action");
        int i = itemAction.value;
        // Values match the ItemAction ids 0 and 1 created in ActionSheetOpener; any other id falls
        // through both branches.
        if (i != 0) {
            if (i == 1) {
                // A fresh OverlayController is created on each selection and stored as
                // pickerDialog, then read back so the instance shown is the one the activity
                // holds.
                this.activity.setPickerDialog(new OverlayController());
                SafeDialogFragment safeDialogFragment = this.activity.getPickerDialog();
                if (safeDialogFragment != null) {
                    InfoEditActivity infoEditActivity = this.activity;
                    FragmentManager supportFragmentManager = infoEditActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    safeDialogFragment.showSafelyByClassName(supportFragmentManager);
                }
            }
        } else {
            InfoEditActivity infoEditActivity2 = this.activity;
            // The camera dialog is stored in the activity's progressDialog property, not in
            // pickerDialog.
            infoEditActivity2.setProgressDialog(new CameraCaptureDialog());
            SafeDialogFragment safeDialogFragment2 = infoEditActivity2.getProgressDialog();
            if (safeDialogFragment2 != null) {
                FragmentManager supportFragmentManager2 = infoEditActivity2.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                safeDialogFragment2.showSafelyByClassName(supportFragmentManager2);
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
