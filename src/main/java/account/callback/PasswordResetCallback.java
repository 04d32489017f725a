/*
 * Reads a passport JSON reply and routes it three ways. A00000 stores the authcookie as the login
 * token and reports success. P00915 keeps a token on the RegisterManager and asks the listener for
 * a password reset. Any other code is passed on as a failure, and transport failures become
 * onCancel.
 */
package account.callback;

import org.json.JSONObject;

import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import app.passport.bridge.http.request.ResultCallback;

public class PasswordResetCallback implements ResultCallback {
    public final RegisterManager info;
    public final RetryCallback callback;

    public PasswordResetCallback(RegisterManager registerManager, RetryCallback retryCallback) {
        info = registerManager;
        callback = retryCallback;
    }

    @Override
    public void onFailed(Object result) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String cookieQencry = data.optString("authcookie");
                LoginManager.getInstance().setLoginToken(cookieQencry);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00915".equals(json.opt("code"))) {
            // For P00915 the data token goes to info.loginToken, not to the login manager. The raw
            // JSON value is compared, so the code only matches when the server sends it as a
            // string.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String cookieQencry = data.optString("token");
                info.loginToken = cookieQencry;
            }
            if (callback != null) {
                // The action path is set only when a listener exists, so the follow-up page path
                // and the reset prompt always go together.
                LoginState.SingletonHolder.instance.actionPath = "/pages/secure/password/new_save_pwd.action";
                callback.onPasswordResetRequired();
            }
        } else {
            if (callback != null) {
                callback.onFailed(json.optString("code"), json.optString("msg"));
            }
        }
    }
}
