/*
 * Turns a passport JSON reply into ActionCallback events. On code A00000 it stores the returned
 * authcookie as the login token and reports success; any other code is passed on as a failure.
 */
package account.callback;

import org.json.JSONObject;

import account.login.flow.LoginManager;
import app.passport.bridge.http.request.ResultCallback;

public class AuthCookieCallback implements ResultCallback {
    public final ActionCallback callback;

    public AuthCookieCallback(RegisterManager registerManager, ActionCallback actionCallback) {
        callback = actionCallback;
    }

    /**
     * A transport failure is reported as a cancel, not through onFailed, so no code or reason
     * reaches the listener.
     */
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
            // Without a data object the login token is left unchanged, but onSuccess still fires.
            if (data != null) {
                String cookieQencry = data.optString("authcookie");
                LoginManager.getInstance().setLoginToken(cookieQencry);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onFailed(json.optString("code"), json.optString("msg"));
        }
    }
}
