/*
 * Logs the result of cancelling a scan authorization: a fixed message on failure, or the response
 * JSON as a string on success. It takes no other action.
 */
package app.passport.bridge;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public final class ScanAuthCancelListener implements ResultCallback {

    @Override
    public void onFailed(Object o) {
        LoginStatistics.logMessage("PassportApi", "cancelAuthFromScan : onFailed");
    }

    @Override
    public void onSuccess(Object o) {
        // The success result must be a JSONObject; any other type throws ClassCastException.
        LoginStatistics.logFormat("PassportApi", "cancelAuthFromScan : onSuccess : ", new Object[]{((JSONObject) o).toString()});
    }
}
