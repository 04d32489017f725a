/*
 * Turns a passport server reply into an ActionCallback outcome. A JSON reply whose code is A00000
 * becomes success, any other code becomes a failure carrying the reply's code and msg, and a
 * transport failure becomes a cancel. All three routes go through RegisterManager's static notify
 * helpers, which skip a null callback.
 */
package account.callback;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;

public class AuthResultCallback implements ResultCallback {

    public final ActionCallback callback;
    public final RegisterManager manager;

    public AuthResultCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;

        String code = PassportHelper.getJsonString(json_obj, "code");
        String msg = PassportHelper.getJsonString(json_obj, "msg");

        if ("A00000".equals(code)) {
            RegisterManager.notifySuccess(this.manager, this.callback);
        } else {
            RegisterManager.notifyResultFailed(this.manager, this.callback, code, msg);
        }
    }

    @Override
    public void onFailed(Object response) {
        RegisterManager.notifyFailed(this.manager, this.callback);
    }
}
