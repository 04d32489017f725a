/*
 * Interprets the check-account response and forwards the outcome to the wrapped listener. The code
 * and message are first recorded on the shared SmsConfig and reported. On A00000 the listener gets
 * a boolean account status. On failure, P00159 and P02040 forward the code itself and other codes
 * forward the message text. Transport failures are logged and passed through unchanged.
 */
package app.account.status;

import org.json.JSONObject;

import app.login.finger.SmsConfig;
import app.login.finger.TraceInfo;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public final class CheckAccountCallback implements ResultCallback {
    public final SmsConfig loginResult;
    public final ResultCallback listener;
    public final String mobile;
    public final String areaCode;

    public CheckAccountCallback(SmsConfig loginResult, ResultCallback listener, String mobile, String areaCode) {
        this.loginResult = loginResult;
        this.listener = listener;
        this.mobile = mobile;
        this.areaCode = areaCode;
    }

    @Override
    public void onFailed(Object o) {
        LoginStatistics.logResult("", o);
        LoginStatistics.handleResponse("", o, "check_account.action");
        if (listener != null) {
            listener.onFailed(o);
        }
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject response = (JSONObject) o;
        final String code = PassportHelper.getJsonString(response, "code");
        String msg = PassportHelper.getJsonString(response, "msg");
        // Written before any branch, so the caller's SmsConfig holds the latest code and message
        // even when the listener is null.
        loginResult.errcode = code;
        loginResult.errinfo = msg;
        TraceInfo.ActionReporter.report(code, msg, "check_account.action");
        if ("A00000".equals(code)) {
            LoginStatistics.verifySuccess("");
            boolean accountStatus = true;
            // The status falls back to true when data is absent; this overwrites the initial
            // assignment above.
            accountStatus = PassportHelper.getJsonBoolean(response, "data", true);
            // Here msg, not code, is compared with A00302, and a match forces a true status.
            if ("A00302".equals(msg)) {
                accountStatus = true;
            }
            if (listener != null) {
                listener.onSuccess(accountStatus);
            }
        } else {
            if (listener == null) {
                return;
            }
            if ("P00159".equals(code)) {
                listener.onFailed("P00159");
                LoginStatistics.verifySuccess("");
            } else if ("P02040".equals(code)) {
                // The merge data from the response is stored together with this callback's mobile
                // and area code before the listener sees the failure code.
                JSONObject data = PassportHelper.getJsonObject(response, "data");
                PassportHelper.fillSportMergeBean(data, mobile, areaCode);
                listener.onFailed(code);
                LoginStatistics.verifySuccess("");
            } else {
                listener.onFailed(msg);
                LoginStatistics.verifyFailedWithDefaults("", code, msg);
            }
        }
    }
}
