/*
 * Reads a verify-game-sign HTTP reply for an ActionCallback. It succeeds only when the outer ret
 * and the inner data.code are both 200; otherwise it calls onFailed with the code as text and the
 * matching message. A transport failure becomes onCancel.
 */
package zalvofen;

import org.json.JSONObject;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public final class VerifyGameSignCallback implements ResultCallback {

    public final ActionCallback listener;

    public VerifyGameSignCallback(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not a JSONObject.
        JSONObject json = (JSONObject) response;
        LoginStatistics.logFormat("verifyGameSign", "json:%s", new Object[]{json.toString()});

        // optInt yields 0 when the key is missing, so {"msg":"x"} reports onFailed("0", "x").
        int ret = json.optInt("ret");
        if (ret == 200) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                int code = data.optInt("code");
                if (code == 200) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(code + "", data.optString("message"));
                }
                // The return skips the outer failure. A ret of 200 without a data object falls
                // through and reports "200" with the outer msg.
                return;
            }
        }
        listener.onFailed(ret + "", json.optString("msg"));
    }

    @Override
    public void onFailed(Object response) {
        LoginStatistics.logMessage("verifyGameSign", "onFailed");
        listener.onCancel();
    }

}
