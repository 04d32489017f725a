/*
 * Wraps UniAccountHelper. initSdk initializes its singleton once, using the cucc app id and secret
 * from the shared SdkConfig, with the static initialized flag preventing repeats. prefetchPhone
 * starts the SDK login call and relays its JSON result to the caller's callback. Any exception
 * thrown while starting that call is logged, and a fallback result is sent through the same
 * onSuccess path.
 */
package account.login.callback;

import android.content.Context;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.config.SdkConfig;
import passport.runtime.Holder;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class CuccLoginHelper {
    /**
     * Set after the first initialization so that later initSdk calls do nothing.
     */
    public static boolean initialized;

    public static void initSdk(Context context) {
        if (!initialized) {
            UniAccountHelper unicomHelper = UniAccountHelper.getInstance();
            SdkConfig sdkConfig = Holder.instance.store;
            unicomHelper.init(context, sdkConfig.cuccAppId, sdkConfig.cuccAppSecret);
            // SDK logging follows the app's debug mode as read at init time and is not updated
            // afterwards.
            unicomHelper.setLogEnable(LoginStatistics.isDebugMode());
            initialized = true;
        }
    }

    public static void prefetchPhone(Context context, final Callback<JSONObject> callback) {
        try {
            // The numeric result code is only logged; the callback receives just the JSON object.
            UniAccountHelper.getInstance().login(5000, new ResultListener() {
                @Override // com.unicom.xiaowo.account.shield.ResultListener
                public void handleResultCode(int code, JSONObject unicomJsonObject) {
                    LoginStatistics.logFormat("CUCCLogin", "getMobilePhone:%s|%s", new Object[]{"" + code, unicomJsonObject});
                    if (callback != null) {
                        callback.onSuccess(unicomJsonObject);
                    }
                }
            });
        } catch (Exception e) {
            LoginStatistics.logFormat("CUCCLogin", "getMobilePhone:%s", new Object[]{e.getMessage()});
            LoginStatistics.logMessage("CUCCLogin", "");
            if (callback != null) {
                JSONObject jSONObject = null;
                try {
                    // If parsing this fallback string throws, the error is logged and the callback
                    // receives null instead.
                    jSONObject = new JSONObject("");
                } catch (JSONException e2) {
                    FingerPrintUtils.logException(e2);
                }
                callback.onSuccess(jSONObject);
            }
        }
    }
}
