/*
 * Receives the local broadcast carrying a social authorization code and starts the bind with it.
 * The receiver unregisters itself on first delivery, so it acts once. A null intent or an empty
 * code fails the caller, and a valid code goes to bindSns, with BindVerifyCallback handling the
 * result.
 */
package passport.thirdbind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.login.finger.StringUtils;
import fingerprint.core.FingerPrintUtils;
import org.velreren.video.module.icommunication.Callback;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public final class ThirdBindReceiver extends BroadcastReceiver {

    public final Context context;
    public final Callback callback;

    public ThirdBindReceiver(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering comes before the checks, so every exit path, including both failure
        // returns, leaves the receiver unregistered.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(this);
        if (intent == null) {
            LoginStatistics.logMessage("PassportThirdBindUtil", "intent is null or wxCode is null");
            if (callback != null) {
                callback.onFail("授权失败");
            }
            return;
        }
        String wxCode = intent.getStringExtra("code");
        if (StringUtils.isEmpty(wxCode)) {
            LoginStatistics.logMessage("PassportThirdBindUtil", "intent is null or wxCode is null");
            if (callback != null) {
                callback.onFail("授权失败");
            }
            return;
        }

        // The bind callback gets the context given to the constructor, not the one delivered with
        // the broadcast.
        FingerPrintUtils.bindSns(29, "", "", "", wxCode, new BindVerifyCallback(callback, this.context));
    }

}
