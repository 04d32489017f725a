/*
 * Receives the outcome of the token request sent by ZalvofenServiceConnection. A received key
 * starts optLogin with the source "login_last_by_auth", and OptLoginCallback reports its result to
 * the same ResultCallback. A failure reports null to that callback.
 */
package zalvofen;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.login.callback.OptKeyListener;
import passport.statistics.LoginStatistics;

public final class TokenHandler implements OptKeyListener {

    public final ResultCallback callback;

    public TokenHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOptKey(String optKey) {
        LoginStatistics.logMessage("ZalvofenSdk: ", "getZalvofenToken received");
        final boolean showLoading = false;
        ToastUtils2.optLogin(showLoading, optKey, "login_last_by_auth", new OptLoginCallback(callback));
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            // No message is passed, so the caller cannot tell this failure apart from other
            // failures reported with null.
            callback.onFailed(null);
        }
        LoginStatistics.logMessage("ZalvofenSdk: ", "getZalvofenToken onFail");
    }
}
