/*
 * Logs the outcome of an app authorization status update and does nothing else; neither success
 * nor failure changes state or notifies a caller.
 */
package app.account.status;

import org.json.JSONObject;

import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public final class UpdateAuthStatusCallback implements ResultCallback {

    public UpdateAuthStatusCallback() {
    }

    @Override
    public void onFailed(Object t) {
        LoginStatistics.logMessage("PBAPI--->", "updateUserAppAuthStatus onFailed ");
    }

    @Override
    public void onSuccess(Object t) {
        // The cast serves only the log line, and a result that is not a JSONObject throws here.
        JSONObject object = (JSONObject) (t);
        LoginStatistics.logMessage("PBAPI--->", "updateUserAppAuthStatus : " + object);
    }
}
