/*
 * Forwards a successful quick login to MobileTokenFetcher.deliverResult, after logging the JSON
 * under the PsdkMobileLogin tag, together with the owner, the waiting callback and the start time
 * captured at construction.
 */
package account.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

public class QuickLoginCallback extends Callback {
    public final MobileTokenFetcher owner;

    public final Callback callback;

    public final long startTime;

    public QuickLoginCallback(MobileTokenFetcher mobileTokenFetcher, Callback callback, long startTime) {
        super();
        this.owner = mobileTokenFetcher;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object result) {
        // The cast assumes the result is a JSONObject; anything else throws ClassCastException
        // before the log line.
        JSONObject object = (JSONObject) result;
        LoginStatistics.logMessage("PsdkMobileLogin--->", String.valueOf(object));
        // The constants 45062 and 2 are all that separate this path from the mobile-login and
        // third-party callbacks.
        MobileTokenFetcher.deliverResult(this.owner, 45062, object, 2, this.callback, this.startTime);
    }
}
