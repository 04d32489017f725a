/*
 * Sends a fully typed code to the device request that matches the dialog's type, using the
 * dialog's phone and the current area code. Replies go to the dialog's smsCallback, and the code
 * is then reported to the dialog's listener.
 */
package app.account.safety;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import psdk.view.PVCE;

public class VerifyCodeInputListener implements PVCE.InputFinishListener {
    public final VerifyCodeDialog dialog;
    public VerifyCodeInputListener(VerifyCodeDialog verifyCodeDialog) {
        this.dialog = verifyCodeDialog;
    }

    @Override
    public void onInputFinished(String sms) {
        // Types 24 and 25 go to setMdevice and type 52 to unbindMdevice. Any other type sends no
        // request but still reaches onCodeEntered.
        if ((dialog.type == 24) || (dialog.type == 25)){
            MdeviceApiNew.setMdevice( dialog.type, PassportUtils.getAreaCode(), sms, dialog.phone, dialog.smsCallback);
            LoginStatistics.logMessage("VerifyCodeDialog", "request setMdevice");
        } else if (dialog.type == 52) {
            MdeviceApiNew.unbindMdevice( dialog.type, PassportUtils.getAreaCode(), sms, dialog.phone, dialog.smsCallback);
            LoginStatistics.logMessage("VerifyCodeDialog", "request unbindMdevice");
        }

        if (dialog.callback != null) {
            dialog.callback.onCodeEntered(sms);
        }
    }
}
