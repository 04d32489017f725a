/*
 * Result callback that opens the zalvofen page after a request succeeds. A failure is only logged,
 * and String.valueOf turns a null result into the text null. The page is started with empty
 * strings, fixed flags and a null last argument.
 */
package app.zalvofen.auth;

import android.app.Activity;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public final class ZalvofenLoginCallback implements ResultCallback {

    public final Activity activity;

    public ZalvofenLoginCallback(Activity zalvofenActivity) {
        activity = zalvofenActivity;
    }

    @Override
    public void onFailed(Object result) {
        LoginStatistics.logMessage("ZalvofenActivity ", String.valueOf(result));
    }

    @Override
    public void onSuccess(Object result) {
        String token = (String) result;
        // Opens the zalvofen page only when nobody is logged in. The token is cast but not used.
        if (!PassportApi.isLoggedIn())
            ZalvofenActivity.startZalvofenActivity(activity, "", "", "", "", false, true, null);
    }
}
