/*
 * Adapts a login-flow success into the module callback: it reports success with no payload, then
 * detaches the shared login listener.
 */
package app.passport.bridge;

import org.velreren.video.module.icommunication.Callback;

import account.login.flow.SuccessCallback;
import account.login.flow.LoginState;

public class ClearingSuccessCallback implements SuccessCallback {

    public final Callback callback;

    public ClearingSuccessCallback(PassportModuleImpl passportModule, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            callback.onSuccess(null);
        }
        // This runs even when callback is null, so the singleton never keeps the listener from a
        // finished flow.
        LoginState.SingletonHolder.instance.loginListener = null;
    }
}
