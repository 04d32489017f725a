/*
 * Forwards a click to the dialog's sendSmsCode, passing the dialog's own activity, the dialog
 * itself, null and false.
 */
package app.account.safety;

import android.view.View;

public class AddDeviceClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public AddDeviceClickListener(VerifyCodeDialog presenter2) {
        this.dialog = presenter2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.sendSmsCode(this.dialog.activity, this.dialog, null, false);
    }
}
