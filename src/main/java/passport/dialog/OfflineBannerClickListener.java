/*
 * Click listener for the offline dialog's banner: while the dialog holds an activity reference it
 * starts the cashier page and sends a click pingback, and it always dismisses the dialog.
 */
package passport.dialog;

import android.app.Activity;
import android.view.View;

import app.login.third.OfflineMsgConfig;
import passport.statistics.LoginStatistics;

public class OfflineBannerClickListener implements View.OnClickListener {
    public final OfflineDialogFragment offlineDialog;

    public OfflineBannerClickListener(OfflineDialogFragment offlineDialog) {
        this.offlineDialog = offlineDialog;
    }

    @Override
    public void onClick(final View view) {

        // The reference is null when the fragment was rebuilt through its no-arg constructor; then
        // the dialog just closes.
        if (this.offlineDialog.activityRef != null) {
            final Activity activity = this.offlineDialog.activityRef.get();
            OfflineMsgConfig.startCashier(activity);

            LoginStatistics.sendPingback("20", OfflineMsgConfig.rpage,
                    OfflineMsgConfig.interfaceCodeCopy, "text2_rseat",
                    "56"
            );
        }

        this.offlineDialog.dismiss();
    }
}
