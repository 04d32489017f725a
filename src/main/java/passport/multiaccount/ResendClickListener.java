/*
 * Sends the SMS code again from the dialog as a resend, not a first send, with no slide token.
 */
package passport.multiaccount;

import android.view.View;

public class ResendClickListener implements View.OnClickListener {

    public final SmsVerifyDialog dialog;

    public ResendClickListener(SmsVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.sendSmsCode(dialog.activity, dialog, null, false);
    }
}
