/*
 * Reports insecure-account checks to a module callback, which must be non-null. On failure it
 * first stores the first argument in LoginState.qrCodeText, which getDataForAction returns for
 * action 127. Cancel is ignored.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import account.login.flow.LoginState;
import org.velreren.video.module.icommunication.Callback;

public class PassportCallbackAdapter implements ActionCallback {
    private final Callback callback;

    public PassportCallbackAdapter(PassportModule2 module6, Callback callback2) {
        this.callback = callback2;
    }

    public void onSuccess() {
        this.callback.onSuccess(null);
    }

    public void onFailed(String qrCodeText, String str) {
        LoginState.SingletonHolder.instance.qrCodeText = qrCodeText;
        this.callback.onFail(str);
    }

    public void onCancel() {
    }
}
