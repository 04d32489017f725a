/*
 * Maps a JSON reply onto an ActionListener with three outcomes. "A00000" is success. "B00023" with
 * a non-empty "secondToken" in "data" stores that token in RegisterManager and calls
 * onSecondToken. Any other reply, including a B00023 reply without a usable token, goes to
 * onFailed, and a failed request becomes onCancel.
 */
package app.passport.bridge;

import account.callback.RegisterManager;
import app.passport.helper.PassportHelper;
import app.passport.bridge.listener.ActionListener;
import app.passport.bridge.http.request.ResultCallback;
import app.login.finger.StringUtils;
import org.json.JSONObject;

public final class SecondTokenCallback implements ResultCallback {
    public final ActionListener callback;

    public SecondTokenCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        String code = jsonObject.optString("code");
        String msg = PassportHelper.getJsonString(jsonObject, "msg");
        if ("A00000".equals(code)) {
            callback.onSuccess();
        }  else {
            if ("B00023".equals(code)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null && data.has("secondToken")) {
                    String secondToken = data.optString("secondToken");
                    if (!StringUtils.isEmpty(secondToken)) {
                        // The token is saved before the listener is notified, so it is already in
                        // place when onSecondToken runs.
                        RegisterManager.getInstance().setAuthToken(secondToken);
                        callback.onSecondToken(code, msg);
                        return;
                    }
                }
            }

            callback.onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(Object obj) {
        callback.onCancel();
    }
}
