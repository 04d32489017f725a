/*
 * Adapts an ActionCallback to a module Callback. Success is reported as onSuccess(null) and
 * failure by its reason string alone. The code is dropped, and cancel is ignored, so the callback
 * never hears of it.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import org.velreren.video.module.icommunication.Callback;

public class ModuleCallbackAdapter implements ActionCallback {
    private final Callback callback;

    public ModuleCallbackAdapter(PassportModuleImpl module6, Callback callback2) {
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
    }
}
