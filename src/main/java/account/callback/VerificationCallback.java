/*
 * Handles the reply to a phone verification login. On A00000 it marks the verification state and
 * hands the listener to PassportApi.getUserInfo with the returned cookie; otherwise it reports the
 * failure. Every outcome is also sent to TraceInfo or LoginStatistics, tagged with the phone.
 */
package account.callback;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login.finger.TraceInfo;
import account.login.flow.LoginManager;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class VerificationCallback implements ResultCallback {
    public final String phone;
    public final boolean needVerify;
    public final ActionCallback callback;

    public VerificationCallback(RegisterManager registerManager, String phone, boolean needVerify, ActionCallback actionCallback) {
        this.phone = phone;
        this.needVerify = needVerify;
        callback = actionCallback;
    }

    /**
     * On a transport failure the listener sees a cancel, and the raw result is logged together
     * with the phone.
     */
    @Override
    public void onFailed(Object result) {
        if (callback != null) {
            callback.onCancel();
        }
        LoginStatistics.handleResponse("RMVerificationPhoneE", result, phone);
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo.LoginResponse response = (UserInfo.LoginResponse) result;
        if (response != null) {
            TraceInfo.ActionReporter.report(response.code, response.msg, phone);
            if ("A00000".equals(response.code)) {
                LoginManager.getInstance().setVerificationState(1);
                // This callback does not call onSuccess itself. The listener is passed to
                // getUserInfo, so its final outcome comes from that request.
                PassportApi.getUserInfo(response.cookie_qencry, true, "", needVerify, callback);
                LoginStatistics.verifySuccess("RMVerificationPhone");
            } else {
                if (callback != null) {
                    callback.onFailed(response.code, response.msg);
                }
                LoginStatistics.loginFail("RMVerificationPhoneResponse");
            }
        } else {
            // A null response gives onFailed with a null code and reason, and it is reported as
            // code -1.
            if (callback != null) {
                callback.onFailed(null, null);
            }
            TraceInfo.ActionReporter.report("-1", "otherError", phone);
            LoginStatistics.loginFail("RMVerificationPhone");
        }
    }
}
