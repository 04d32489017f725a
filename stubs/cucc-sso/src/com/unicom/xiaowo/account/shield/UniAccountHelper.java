// Stand-in for China Unicom's one-tap sign-in SDK (not served by a registry). No carrier network is
// here: every request answers at once with a failure (code 1) and no number.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniAccountHelper {
    private static UniAccountHelper instance;
    private boolean logEnabled;

    private UniAccountHelper() {
    }

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
    }

    public void setLogEnable(boolean enabled) {
        logEnabled = enabled;
    }

    public void login(int timeoutMillis, ResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 1);
            result.put("resultMsg", "no mobile network");
        } catch (JSONException ignored) {
            // put with these values does not throw
        }
        if (logEnabled) {
            Log.d("UniAccountHelper", result.toString());
        }
        if (listener != null) {
            listener.handleResultCode(1, result);
        }
    }
}
