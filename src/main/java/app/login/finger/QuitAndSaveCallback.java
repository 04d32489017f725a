/*
 * Handles the result of a request that returns an opt_key and an expire value. On success it
 * stores the captured user through SwitchLoginHelper.addUser with that key and expiry, then
 * reports success. On an exception or a failure it logs and reports failure. A null result
 * callback is skipped in every path.
 */
package app.login.finger;

import com.iqiyi.passportsdk.model.UserInfo;

import account.callback.ErrorCallback;
import app.helpers.Helpers;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

import org.json.JSONObject;

public final class QuitAndSaveCallback implements ErrorCallback {
    public final ResultCallback callback;
    public final UserInfo userInfo;

    public QuitAndSaveCallback(UserInfo userInfo2, ResultCallback resultCallback) {
        this.userInfo = userInfo2;
        this.callback = resultCallback;
    }

    @Override
    public void onException(Throwable th) {
        // A network exception and a server failure both reach the caller as onFailed with a null
        // argument, so the caller cannot tell them apart.
        LoginStatistics.logMessage("PsdkSwitchLoginHelper: ", "quitOldUserAndSaveOptKey on net error");
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onFailed(null);
        }
    }

    @Override
    public void onFailed(String code, String reason) {
        Helpers.logAppended("quitOldUserAndSaveOptKey failed : ", reason, "PsdkSwitchLoginHelper: ");
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        String jsonString = PassportHelper.getJsonString(jSONObject, "opt_key");
        long jsonLong = PassportHelper.getJsonLong(jSONObject, "expire");
        SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
        UserInfo userInfo2 = this.userInfo;
        // Passing false keeps an existing record's add time and places the record last rather than
        // first.
        companion.addUser(userInfo2, jsonString, jsonLong, false);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onSuccess("");
        }
    }
}
