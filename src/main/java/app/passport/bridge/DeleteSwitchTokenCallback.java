/*
 * Logs the outcome of a delete-switch-token request. Both success and failure are only written to
 * LoginStatistics, and no result is passed on.
 */
package app.passport.bridge;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public final class DeleteSwitchTokenCallback implements ResultCallback {

    @Override
    public void onSuccess(Object response) {
        JSONObject object = (JSONObject) response;
        LoginStatistics.logMessage("PassportApi", " deleteSwitchToken result is : " + object);
    }

    @Override
    public void onFailed(Object throwable) {
        // The throwable is concatenated as text, so null logs as "null".
        LoginStatistics.logMessage("PassportApi", " deleteSwitchToken result is : " + throwable);
    }
}
