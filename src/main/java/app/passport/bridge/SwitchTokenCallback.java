/*
 * Handles a device login by switch token: it logs and reports the response code. On A00000 it
 * gives data.authcookie to the ErrorCallback; any other code passes the code and message to
 * onFailed.
 */
package app.passport.bridge;

import org.json.JSONObject;

import account.callback.ErrorCallback;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

public final class SwitchTokenCallback implements ResultCallback {
    public final ErrorCallback delegate;

    public SwitchTokenCallback(ErrorCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a JSONObject, since the cast is unchecked.
        JSONObject object = (JSONObject) response;
        LoginStatistics.logMessage("PassportApi", " loginBySwitchToken result is : " + PassportHelper.getJsonString(object, "code"));
        String code = PassportHelper.getJsonString(object, "code");
        String msg = PassportHelper.getJsonString(object, "msg");

        TraceInfo.ActionReporter.report(code, msg, "device_otp_login.action");
        if ("A00000".equals(code)) {
            JSONObject data = PassportHelper.getJsonObject(object, "data");
            String authCookie = PassportHelper.getJsonString(data, "authcookie");
            if (delegate != null)
                delegate.onSuccess(authCookie);
        } else {
            // For P00950 the response data is handed to LoginSecondVerify before onFailed, so the
            // delegate runs after that update.
            if ("P00950".equals(code)) {
                LoginSecondVerify.updateSecondVerify(code, PassportHelper.getJsonObject(object, "data"));
            }
            if (delegate != null)
                delegate.onFailed(code, msg);
        }
    }

    @Override
    public void onFailed(Object throwable) {
        // The throwable is dropped and onException receives null.
        if (delegate != null)
            delegate.onException(null);
    }
}
