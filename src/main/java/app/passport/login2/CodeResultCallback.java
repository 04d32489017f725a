/*
 * Turns a JSON reply into ActionCallback calls. A transport failure becomes onCancel. A code that
 * AuthChecker flags as an invalid cookie becomes onFailed with the reply's msg, and any other code
 * counts as success.
 */
package app.passport.login2;

import account.callback.ActionCallback;
import app.passport.helper.AuthChecker;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;

import org.json.JSONObject;

public class CodeResultCallback implements ResultCallback {
    public final ActionCallback callback;
    public final boolean notifyOnError;
    public final LoginManager owner;


    @Override
    public void onFailed(Object json) {
        callback.onCancel();
    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        String code = response.optString("code");

        //验证COOKIE是否失效，失效时按需强制登出
        if (AuthChecker.isCookieInvalidCode(code)) {
            // Only when notifyOnError is set does an invalid cookie also force a logout, and that
            // call is made before the caller hears onFailed.
            if (notifyOnError) {
                PassportApi.logout(true, 1);
            }
            callback.onFailed(code, response.optString("msg"));
        } else {
            callback.onSuccess();
        }
    }

    public CodeResultCallback(LoginManager owner, boolean notifyOnError, ActionCallback callback) {
        this.owner = owner;
        this.notifyOnError = notifyOnError;
        this.callback = callback;
    }
}
