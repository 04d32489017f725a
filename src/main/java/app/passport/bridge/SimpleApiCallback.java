/*
 * Turns a JSON reply into ActionCallback outcomes, the same way ActionResultCallback does. A
 * "code" of "A00000" calls onSuccess, any other code calls onFailed with the reply's "msg", and a
 * failed request calls onCancel.
 */
package app.passport.bridge;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import org.json.JSONObject;

public final class SimpleApiCallback implements ResultCallback {
    public final ActionCallback callback;

    public SimpleApiCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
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
