/*
 * Reports a verification reply to the caller. A00000 becomes success, any other code becomes a
 * failure with the reply's code and msg, and a transport failure becomes a cancel. Fields are read
 * through PassportHelper's JSON getters, and every outcome goes through RegisterManager's static
 * notify helpers, which ignore a null callback.
 */
package account.callback;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;

public class VerifyResultCallback implements ResultCallback {
    public final ActionCallback callback;
    public final RegisterManager manager;

    public VerifyResultCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;

        String code = PassportHelper.getJsonString(json_obj, "code");
        String msg = PassportHelper.getJsonString(json_obj, "msg");

        if ("A00000".equals(code)) {
            RegisterManager.notifySuccess(manager, callback);
        } else {
            RegisterManager.notifyResultFailed(manager, callback, code, msg);
        }
    }

    @Override
    public void onFailed(Object response) {
        RegisterManager.notifyFailed(this.manager, this.callback);
    }
}
