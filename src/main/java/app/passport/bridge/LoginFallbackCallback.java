/*
 * Adapts an ActionCallback to a module Callback. Success becomes onSuccess(null), failure passes
 * on only the reason string, and cancel is reported as onFail(null). Each path does nothing when
 * no callback was given.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import org.velreren.video.module.icommunication.Callback;

public class LoginFallbackCallback implements ActionCallback {
    private final Callback callback;

    public LoginFallbackCallback(PassportModuleImpl module6, Callback callback2) {
        this.callback = callback2;
    }

    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    public void onFailed(String code, String reason) {
        if (this.callback != null) {
            this.callback.onFail(reason);
        }
    }

    public void onCancel() {
        if (this.callback != null) {
            this.callback.onFail(null);
        }
    }
}
