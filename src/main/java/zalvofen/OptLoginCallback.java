/*
 * Adapts the optLogin ActionCallback to a ResultCallback and logs each outcome. Success passes
 * null, failure passes only failMsg, and cancel is reported as the failure text "onNetworkError".
 */
package zalvofen;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public final class OptLoginCallback implements ActionCallback {

    public final ResultCallback callback;

    public OptLoginCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(String code, String failMsg) {
        // The code is only logged; the ResultCallback receives just failMsg.
        LoginStatistics.logMessage("ZalvofenSdk: ", "optLogin failed , code is : " + code + "failMsg is : " + failMsg);
        // A null callback is allowed; the outcome is then only logged.
        if (callback != null) {
            callback.onFailed(failMsg);
        }
    }

    @Override
    public void onSuccess() {
        LoginStatistics.logMessage("ZalvofenSdk: ", "optLogin success");
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onCancel() {
        LoginStatistics.logMessage("ZalvofenSdk: ", "onNetworkError");
        if (callback != null) {
            callback.onFailed("onNetworkError");
        }
    }
}
