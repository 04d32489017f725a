/*
 * Adapts an ActionCallback to a module Callback and keeps both failure fields. onFailed sends a
 * Pair of code and reason, success becomes onSuccess(null), and cancel is ignored. A null callback
 * receives nothing.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import org.velreren.video.module.icommunication.Callback;

public class PairFailureCallback implements ActionCallback {
    private final Callback callback;

    public PairFailureCallback(PassportModuleImpl module6, Callback callback2) {
        this.callback = callback2;
    }

    public void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    public void onFailed(String code, String reason) {
        if (this.callback != null) {
            this.callback.onFail(new androidx.core.util.Pair<>(code, reason));
        }
    }

    public void onCancel() {
    }
}
