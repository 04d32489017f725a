/*
 * Passes a login success session on to an optional module callback, then clears
 * LoginState.loginListener so that this forwarder is no longer reachable through that field.
 */
package app.passport.bridge;

import account.login.flow.LoginState;
import account.login.flow.SuccessCallback;
import org.velreren.video.module.icommunication.Callback;

public class CallbackForwarder implements SuccessCallback {
    private final Callback cb;

    public CallbackForwarder(PassportExtraModule3 module, Callback callback) {
        this.cb = callback;
    }

    public void onSuccess(Object session) {
        if (this.cb != null) {
            this.cb.onSuccess(session);
        }
        LoginState.SingletonHolder.instance.loginListener = null;
    }
}
