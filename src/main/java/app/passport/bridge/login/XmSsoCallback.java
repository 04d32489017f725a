/*
 * Handles the LoginResponse of xm_sso.action. Code P01119 continues with xmLogin using the stored
 * uid and token. Any other code goes to reportError with type 30. A failed request reports
 * onFailed with empty strings, then logs.
 */
package app.passport.bridge.login;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login.finger.TraceInfo.ActionReporter;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public final class XmSsoCallback implements ResultCallback {

    public final String uid;
    public final String token;
    public final LoginListener listener;

    public XmSsoCallback(String uid, String token, LoginListener listener) {
        this.uid = uid;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object response) {
        listener.onFailed("", "");
        LoginStatistics.handleResponse("", response, "xm_sso.action");
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a LoginResponse, or the cast throws ClassCastException.
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse)response;
        ActionReporter.report(loginResponse.code, loginResponse.msg, "xm_sso.action");
        if("P01119".equals(loginResponse.code)){
            ToastUtils2.xmLogin(uid, token, listener);
            return;
        }
        ToastUtils2.reportError("xm_sso.action", 30, loginResponse.code, loginResponse.msg, listener);
    }
}
