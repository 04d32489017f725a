// Stand-in for China Telecom's one-tap sign-in SDK (not served by a registry). No carrier network is
// here: every request answers at once with a failure (result -1) and no number.
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class CtAuth {
    private static TraceLogger logger;

    private CtAuth() {
    }

    public static void init(int connectTimeoutMillis, int readTimeoutMillis, int totalTimeoutMillis, TraceLogger traceLogger) {
        logger = traceLogger;
    }

    public static void requestPreAuthCode(Context context, String appId, String appSecret, PreCodeListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", -1);
            result.put("msg", "no mobile network");
        } catch (JSONException ignored) {
            // put with these values does not throw
        }
        if (logger != null) {
            logger.logi("CtAuth", result.toString());
        }
        if (listener != null) {
            listener.onGetPreCodeComplete(result.toString());
        }
    }
}
