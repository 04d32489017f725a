/*
 * Handles the ott_token_bind reply. It logs the raw JSON through LoginStatistics, calls onSuccess
 * for code A00000, and otherwise passes both code and msg to onFailed. A transport failure calls
 * onCancel instead of onFailed.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import account.callback.ActionCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

public final class OttTokenBindCallback implements ResultCallback {
    public final ActionCallback callback;

    public OttTokenBindCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        LoginStatistics.logMessage("PassportExtraApi", "ott_token_bind result is : " + json);
        String code = PassportHelper.getJsonString(json, "code");
        String msg = PassportHelper.getJsonString(json, "msg");
        // If callback is null, this test fails and control falls to the else branch, where the
        // second null check then does nothing.
        if ("A00000".equals(code) && callback != null) {
            callback.onSuccess();
        } else {
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }
}
