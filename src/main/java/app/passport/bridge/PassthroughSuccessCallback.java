/*
 * Forwards the login-flow success payload unchanged to the module callback, if one is set, then
 * clears the shared login listener.
 */
package app.passport.bridge;

import org.velreren.video.module.icommunication.Callback;

import account.login.flow.SuccessCallback;
import account.login.flow.LoginState;

public class PassthroughSuccessCallback implements SuccessCallback {

    public final Callback callback;

    public PassthroughSuccessCallback(PassportModuleImpl passportModule, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
        // This runs even when callback is null, so the singleton never keeps the listener from a
        // finished flow.
        LoginState.SingletonHolder.instance.loginListener = null;
    }
}
