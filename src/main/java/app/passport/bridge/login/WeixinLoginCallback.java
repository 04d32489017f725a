/*
 * Handles the LoginResponse of weixin_callback.action. It first records the code and message on
 * the shared SmsConfig and reports them. Code P01119 then logs a verify failure with the token and
 * completes the login with it. Any other code goes to reportError with type 29. A failed request
 * reports onFailed with empty strings first, and logs after that.
 */
package app.passport.bridge.login;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login.finger.SmsConfig;
import app.login.finger.TraceInfo.ActionReporter;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public final class WeixinLoginCallback implements ResultCallback {

    public final SmsConfig config;
    public final String token;
    public final LoginListener listener;

    public WeixinLoginCallback(SmsConfig config, String token, LoginListener listener) {
        this.config = config;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object response) {
        listener.onFailed("", "");
        LoginStatistics.logResult("", response);
        LoginStatistics.handleResponse("", response, "weixin_callback.action");
    }

    @Override
    public void onSuccess(Object response) {
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse)response;
        // Set before the branch, so the config holds the last code and message on every outcome,
        // success included.
        config.errcode = loginResponse.code;
        config.errinfo = loginResponse.msg;
        ActionReporter.report(loginResponse.code, loginResponse.msg, "weixin_callback.action");
        // Returns after completing, so reportError runs only for codes other than P01119.
        if("P01119".equals(loginResponse.code)){
            LoginStatistics.verifyFailedWithDefaults("", token, loginResponse.msg);
            ToastUtils2.completeLogin(token, listener);
            return;
        }
        ToastUtils2.reportError("weixin_callback.action", 29, loginResponse.code, loginResponse.msg, listener);
    }
}
