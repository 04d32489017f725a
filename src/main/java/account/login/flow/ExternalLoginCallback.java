/*
 * Adapts an ActionCallback to the module Callback. Success becomes onSuccess(null), a failure
 * forwards only the reason and drops the code, and a cancel is reported through onFail as well.
 */
package account.login.flow;

import org.velreren.video.module.icommunication.Callback;

import account.callback.ActionCallback;

public final class ExternalLoginCallback implements ActionCallback {
    public final Callback callback;

    public ExternalLoginCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(String code, String reason) {
        if (this.callback != null) {
            this.callback.onFail(reason);
        }
    }

    @Override
    public void onCancel() {
        if (this.callback != null) {
            this.callback.onFail("");
        }
    }
}
