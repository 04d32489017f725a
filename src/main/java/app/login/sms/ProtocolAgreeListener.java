/*
 * Handles the agree choice of the protocol agreement dialog: it ticks the protocol checkbox, then
 * resumes the action that opened the dialog.
 */
package app.login.sms;

import android.view.View;

public class ProtocolAgreeListener implements View.OnClickListener {
    public final SmsLoginFragment smsLoginFragment;
    public final int actionType;

    public ProtocolAgreeListener(SmsLoginFragment smsLoginFragment2, int actionType2) {
        this.smsLoginFragment = smsLoginFragment2;
        this.actionType = actionType2;
    }

    @Override
    public void onClick(View v) {
        this.smsLoginFragment.protocolCheckBox.setChecked(true);
        // Action 1 comes from the code-login text, so the entered code is submitted. Action 2
        // comes from the submit button, whose listener runs again. Any other value only ticks the
        // box.
        int i = this.actionType;
        if (i == 1) {
            SmsLoginFragment.prepareSmsRequest(this.smsLoginFragment, String.valueOf(this.smsLoginFragment.codeInput.getText()));
        } else if (i == 2) {
            this.smsLoginFragment.submitClickListener.onClick(v);
        }
    }
}
