/*
 * Reads the JSON reply of a token-login check and passes it to an ErrorCallback that may be null.
 * The reply is logged. When "code" is "A00000", the success is recorded and reported, and the
 * "authcookie" inside "data" is handed to onSuccess. Any other code sends code and msg to
 * onFailed, and a failed request becomes onException(null).
 */
package app.passport.bridge;

import account.callback.ErrorCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;
import app.login.finger.TraceInfo;
import org.json.JSONObject;

public final class QrTokenLoginCallback implements ResultCallback {
    public final ErrorCallback callback;

    public QrTokenLoginCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        LoginStatistics.logMessage("PassportApi", "isQrTokenLogin " + jsonObject);
        String code = PassportHelper.getJsonString(jsonObject, "code");
        String msg = PassportHelper.getJsonString(jsonObject, "msg");
        if ("A00000".equals(code)) {
            LoginStatistics.verifySuccess("");
            JSONObject data = PassportHelper.getJsonObject(jsonObject, "data");
            String cookie = PassportHelper.getJsonString(data, "authcookie");
            TraceInfo.ActionReporter.report(code, msg, "is_token_login.action");
            if (callback != null) {
                callback.onSuccess(cookie);
                // The method returns only when a callback exists. With a null callback, control
                // falls through to the failure branch, whose own null check makes it do nothing.
                return;
            }
        }
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(Object obj) {
        LoginStatistics.logMessage("PassportApi", String.valueOf(obj));
        if (callback != null) {
            callback.onException(null);
        }
    }
}
