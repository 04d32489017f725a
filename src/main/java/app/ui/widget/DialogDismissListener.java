/*
 * On any dialog dismissal, drops the shared FingerPrintUtils.tipsDialog reference if that dialog
 * exists and is no longer showing.
 */
package app.ui.widget;

import android.content.DialogInterface;

import fingerprint.core.FingerPrintUtils;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public void onDismiss(DialogInterface dialog) {
        if(FingerPrintUtils.tipsDialog != null && !FingerPrintUtils.tipsDialog.isShowing()) {
            FingerPrintUtils.tipsDialog = null;
        }
    }
}
