/*
 * Bridges one token-based login step to a module callback. On success it unhides the icon and
 * hands the same token and wrapped callback to the extra module's async check. On failure it
 * reports straight to the wrapped callback.
 */
package app.passport.bridge;

import app.passport.helper.PassportHelper;
import account.login.flow.LoginState;
import org.velreren.video.module.icommunication.Callback;

public class LoginCallbackWrapper extends Callback<String> {
    private final Callback wrapped;
    private final String token;
    private final PassportExtraModule3 module;

    public LoginCallbackWrapper(PassportExtraModule3 module, String token, Callback wrapped) {
        this.module = module;
        this.token = token;
        this.wrapped = wrapped;
    }

    @Override
    public void onSuccess(String result) {
        PassportHelper.setIconHidden(false);
        this.module.checkByNameAsync(this.token, this.wrapped);
    }

    @Override
    public void onFail(Object o) {
        // The token is set as pending before the wrapped callback runs, so it is already in
        // LoginState when that callback executes.
        LoginState.SingletonHolder.instance.pendingToken = this.token;
        if (this.wrapped != null) {
            this.wrapped.onFail(o);
        }
    }
}
