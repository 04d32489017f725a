/*
 * Listener for the phone prefetch token step. When the SDK delivers its result, it logs the raw
 * JSON and the milliseconds since startTime, then passes the JSON unchanged to the callback if one
 * was given.
 */
package account.login.callback;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

public final class CmccPrefetchListener implements TokenListener {
    public final long startTime;
    public final Callback callback;

    public CmccPrefetchListener(long startTime, Callback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override // com.cmic.sso.sdk.auth.TokenListener
    public void onGetTokenComplete(JSONObject result) {
        LoginStatistics.logMessage("CmccHelper---> ", "prefetchMobile result: " + result);
        long time = System.currentTimeMillis();
        // A startTime of 1000 and a completion at 1400 logs "400@prefetch CMCC Mobile".
        LoginStatistics.logMessage("CmccHelper---> ", (time - this.startTime) + "@prefetch CMCC Mobile");
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }
}
