/*
 * Maps a JSON reply onto ActionCallback. Only code A00000 is success, any other code goes to
 * onFailed with the reply's msg, and a transport failure becomes onCancel. The callback must be
 * non-null.
 */
package app.passport.login2;

import account.callback.ActionCallback;
import org.json.JSONObject;
import app.passport.bridge.http.request.ResultCallback;

public class SimpleResultCallback implements ResultCallback {
    public final ActionCallback callback;

    @Override
    public void onFailed(Object json) {
        callback.onCancel();
    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            callback.onSuccess();
        } else {
            callback.onFailed(code, response.optString("msg"));
        }
    }

    public SimpleResultCallback(LoginManager owner, ActionCallback callback) {
        this.callback = callback;
    }
}
