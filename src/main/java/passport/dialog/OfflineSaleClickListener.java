/*
 * Handles the offline dialog's sale button: it sends a pingback named after the message type, asks
 * the passport config to open linkUrl in a webview, then dismisses the dialog.
 */
package passport.dialog;

import android.os.Bundle;
import android.view.View;

import app.helpers.Helpers;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class OfflineSaleClickListener implements View.OnClickListener {
    public final OfflineDialogFragment offlineDialog;

    public OfflineSaleClickListener(OfflineDialogFragment offlineDialog) {
        this.offlineDialog = offlineDialog;
    }

    @Override
    public void onClick(final View view) {

        String rseat;
        String blst;

        // Type 1 maps to the devmain names; any other type, including 2 and 0, maps to devover.
        if (this.offlineDialog.messageType == 1) {
            rseat = "offline-devmain-sale";
            blst = "offline-devmain";
        } else {
            rseat = "offline-devover-sale";
            blst = "offline-devover";
        }
        LoginStatistics.sendPingbackWithBtype(rseat, "Passport", blst, "");

        final String linkUrl = this.offlineDialog.linkUrl;
        // The bundle carries action "webview" and the url; the next line requires
        // getPassportConfig() to return a CustomerServiceHandler, otherwise the cast throws.
        final Bundle param = Helpers.bundleOfPairs("action", "webview",
                "url", linkUrl);
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).handleAction(param);
        this.offlineDialog.dismiss();
    }
}
