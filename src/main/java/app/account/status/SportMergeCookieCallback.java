/*
 * Turns a sport-merge auth-cookie response into a user-info fetch. On A00000 the authcookie from
 * data is passed to LoginManager.getUserInfo together with this callback, which then receives the
 * final outcome. Other codes report code and message to the callback, and a transport failure
 * cancels it.
 */
package app.account.status;

import org.json.JSONObject;

import account.callback.ActionCallback;
import app.passport.login2.LoginManager;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public final class SportMergeCookieCallback implements ResultCallback {
    public final ActionCallback callback;

    public SportMergeCookieCallback(final ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object t) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object t) {
        JSONObject object = (JSONObject) t;
        LoginStatistics.logMessage("PBAPI--->", "sportMergeGetAuthCookie is : " + object);
        String code = PassportHelper.getJsonString(object, "code");
        String msg = PassportHelper.getJsonString(object, "msg");
        if ("A00000".equals(code)) {
            JSONObject data = PassportHelper.getJsonObject(object, "data");
            String cookie = PassportHelper.getJsonString(data, "authcookie");
            // The callback is handed on even when null, while the other branches check it first.
            LoginManager.getInstance().getUserInfo(cookie, false, "", false, callback);
        } else {
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }
}
