/*
 * Wraps the CtAuth SDK in two steps. initSdk configures CtAuth once, guarded by the static
 * initialized flag, and sends all SDK logging to LoginStatistics. prefetchPhone requests a
 * pre-auth code using the app id and secret from the shared SdkConfig in Holder. The SDK's string
 * reply is parsed into a JSONObject and handed to the caller's callback. A missing reply, bad
 * JSON, or an IllegalArgumentException thrown when the request starts all reach the callback
 * through that same onSuccess path.
 */
package account.login.callback;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.runtime.Holder;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class CtccLoginHelper {
    /**
     * Set after the first CtAuth.init so that later initSdk calls do nothing.
     */
    public static boolean initialized;

    public static void initSdk() {
        if (!initialized) {
            // The debug, error, info and warn trace levels are all forwarded to
            // LoginStatistics.logMessage with the SDK's own tag.
            CtAuth.init(3000, 3000, 5000, new TraceLogger() {
                @Override // cn.com.chinatelecom.gateway.lib.TraceLogger
                public void logd(String tag, String msg) {
                    LoginStatistics.logMessage(tag, msg);
                }

                @Override // cn.com.chinatelecom.gateway.lib.TraceLogger
                public void loge(String tag, String msg) {
                    LoginStatistics.logMessage(tag, msg);
                }

                @Override // cn.com.chinatelecom.gateway.lib.TraceLogger
                public void logi(String tag, String msg) {
                    LoginStatistics.logMessage(tag, msg);
                }

                @Override // cn.com.chinatelecom.gateway.lib.TraceLogger
                public void logw(String tag, String msg) {
                    LoginStatistics.logMessage(tag, msg);
                }
            });
            // The flag is set only after init returns, so if init throws, the next initSdk call
            // tries again.
            initialized = true;
        }
    }

    /**
     * The callback may be null, in which case the reply is only logged. There is no separate
     * failure callback, so problems appear to the caller as a null result.
     */
    public static void prefetchPhone(Context context, final Callback<JSONObject> callback) {
        try {
            CtAuth.requestPreAuthCode(context, Holder.instance.store.ctccAppId, Holder.instance.store.ctccAppSecret, new PreCodeListener() {
                @Override // cn.com.chinatelecom.gateway.lib.PreCodeListener
                public void onGetPreCodeComplete(String data) {
                    LoginStatistics.logMessage("CTCCLogin--->", "prefetchPhone: onCompleteCallback start");
                    if (callback != null) {
                        JSONObject result = null;
                        // A null reply is passed on as a null result, and malformed JSON is logged
                        // and also leaves the result null.
                        if (data != null) {
                            try {
                                result = new JSONObject(data);
                            } catch (JSONException e) {
                                FingerPrintUtils.logExceptionWithTag("CTCCLogin--->", e);
                            }
                        }
                        callback.onSuccess(result);
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from starting the request is logged and still reported
            // to the callback, so the caller hears back on this failure too.
            FingerPrintUtils.logExceptionWithTag("CTCCLogin--->", e);
            LoginStatistics.logMessage("CTCCLogin--->", "getPhoneMainThead failed : " + e);
            JSONObject result = null;
            LoginStatistics.logMessage("CTCCLogin--->", (String) null);
            if (callback != null) {
                try {
                    // Parsing a null string throws. Either exception is logged, and the result
                    // left null is what the callback receives.
                    result = new JSONObject((String) null);
                } catch (JSONException | NullPointerException e2) {
                    FingerPrintUtils.logExceptionWithTag("CTCCLogin--->", e2);
                }
                callback.onSuccess(result);
            }
        }
    }
}
