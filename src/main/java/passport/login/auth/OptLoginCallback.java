/*
 * Handles the response of a login-by-key request. The code and message are reported first. A code
 * of "A00000" hands the returned cookie to LoginManager to fetch user info. Any other code, or a
 * null response, reports failure to the ActionCallback directly. A transport failure is reported
 * as cancel, not failure.
 */
package passport.login.auth;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.bridge.http.request.ResultCallback;
import account.callback.ActionCallback;
import passport.statistics.LoginStatistics;
import app.login.finger.TraceInfo.ActionReporter;
import app.passport.login2.LoginManager;

public final class OptLoginCallback implements ResultCallback {
    public final boolean autoLogin;
    public final ActionCallback callback;

    public OptLoginCallback(boolean autoLogin, ActionCallback callback) {
        this.autoLogin = autoLogin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        UserInfo.LoginResponse response = (UserInfo.LoginResponse) data;
        if (response != null) {
            ActionReporter.report(response.code, response.msg, "opt_login.action");
            if ("A00000".equals(response.code)) {
                // The callback is passed on, so on success fetchUserInfo completes it, not this
                // class.
                LoginManager.getInstance().fetchUserInfo(autoLogin, response.cookie_qencry, false, false, callback);
            } else if (callback != null) {
                callback.onFailed(response.code, response.msg);
            }
        } else if (callback != null) {
            callback.onFailed(null, null);
        }
    }

    @Override
    public void onFailed(Object error) {
        LoginStatistics.logMessage("HttpAuthRequest: ", "optLogin onFailed");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
