/*
 * Close-icon listener for the offline dialog; a click only calls the fragment's dismiss(), which
 * runs its onDismiss.
 */
package passport.dialog;

import android.view.View;

public class OfflineDialogCloseListener implements View.OnClickListener {
    public final OfflineDialogFragment offlineDialog;

    public OfflineDialogCloseListener(OfflineDialogFragment offlineDialog) {
        this.offlineDialog = offlineDialog;
    }

    @Override
    public void onClick(final View view) {
        this.offlineDialog.dismiss();
    }
}
