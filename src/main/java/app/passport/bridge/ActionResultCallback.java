/*
 * Adapts a ResultCallback to an ActionCallback. A JSON reply whose "code" is "A00000" becomes
 * onSuccess, any other code is passed on with its "msg", and a failed request becomes onCancel.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import org.json.JSONObject;

public final class ActionResultCallback implements ResultCallback {
    public final ActionCallback callback;

    public ActionResultCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        // A reply without "code" cannot equal "A00000", so it takes the onFailed branch.
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            callback.onSuccess();
        } else {
            String msg = jsonObject.optString("msg");
            callback.onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(Object obj) {
        callback.onCancel();
    }
}
