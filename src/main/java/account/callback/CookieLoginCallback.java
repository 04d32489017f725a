/*
 * Chains a cookie check into a login, and the response here is a plain String code rather than
 * JSON. On A00000 it requests a login with the cookie of LoginState's last stored login response
 * and hands that outcome to a ProfileSyncCallback. Other codes fail with a null message, and a
 * transport failure cancels.
 */
package account.callback;

import account.login.flow.LoginState;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;

public class CookieLoginCallback implements ResultCallback {
    public final ActionCallback callback;
    public final RegisterManager manager;

    public CookieLoginCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        String code = (String) response;
        RegisterManager manager = this.manager;
        ActionCallback callback = this.callback;
        if ("A00000".equals(code)) {
            PassportApi.requestLogin(LoginState.SingletonHolder.instance.lastLoginResponse.cookie_qencry, new ProfileSyncCallback(manager, callback));
        } else if (callback != null) {
            callback.onFailed(code, null);
        }
    }

    @Override
    public void onFailed(Object response) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
