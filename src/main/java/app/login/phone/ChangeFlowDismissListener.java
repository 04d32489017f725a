/*
 * Dialog dismiss listener that sends the controller page into its change-account path however the
 * dialog was closed.
 */
package app.login.phone;

import android.content.DialogInterface;

public class ChangeFlowDismissListener implements DialogInterface.OnDismissListener {
    public final LiteVerifyPhonePage controller;
    public ChangeFlowDismissListener(LiteVerifyPhonePage controller) {
        this.controller = controller;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.changeAccount();
    }
}
