/*
 * Handles the QR-login-token response by logging and reporting its code. On A00000 it hands
 * data.token to the ErrorCallback; any other code passes the code and message to its onFailed.
 */
package app.passport.bridge;

import org.json.JSONObject;

import account.callback.ErrorCallback;
import app.login.finger.TraceInfo;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

public final class QrTokenCallback implements ResultCallback {
    public final ErrorCallback delegate;

    public QrTokenCallback(ErrorCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject object = (JSONObject) response;
        LoginStatistics.logMessage("PassportApi", "genQrloginToken: " + PassportHelper.getJsonString(object, "code"));
        String code = PassportHelper.getJsonString(object, "code");
        String msg = PassportHelper.getJsonString(object, "msg");

        TraceInfo.ActionReporter.report(code, msg, "gen_login_token.action");
        if ("A00000".equals(code)) {
            JSONObject data = PassportHelper.getJsonObject(object, "data");
            String token = PassportHelper.getJsonString(data, "token");
            // The return keeps a successful result from also reaching onFailed. With a null
            // delegate, both null checks fail and nothing is called.
            if (delegate != null) {
                delegate.onSuccess(token);
                return;
            }
        }
        if (delegate != null)
            delegate.onFailed(code, msg);
    }

    @Override
    public void onFailed(Object throwable) {
        LoginStatistics.logMessage("PassportApi", String.valueOf(throwable));
        // Transport failures reach onException with null; the throwable itself is only logged.
        if (delegate != null)
            delegate.onException(null);
    }
}
