/*
 * Left-button listener for the offline dialog; a click only dismisses the fragment.
 */
package passport.dialog;

import android.view.View;

public class OfflineDialogDismissListener implements View.OnClickListener {
    public final OfflineDialogFragment offlineDialog;

    public OfflineDialogDismissListener(OfflineDialogFragment offlineDialog) {
        this.offlineDialog = offlineDialog;
    }

    @Override
    public void onClick(final View view) {
        this.offlineDialog.dismiss();
    }
}
