/*
 * Turns the response of a login-key request into one OptKeyListener call: onOptKey with the key
 * when the code is "A00000" and data holds a non-empty opt_key, otherwise onFailure. A transport
 * failure also ends in onFailure, so each response yields exactly one listener call.
 */
package passport.login.auth;

import android.text.TextUtils;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import passport.login.callback.OptKeyListener;
import passport.statistics.LoginStatistics;

public final class GenerateOptCallback implements ResultCallback {
    public final OptKeyListener optListener;

    public GenerateOptCallback(OptKeyListener optListener) {
        this.optListener = optListener;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject result = (JSONObject) data;
        // Only the result code is logged; the payload carries the login key.
        LoginStatistics.logMessage("HttpAuthRequest: ", "generate_opt result is : " + result.optString("code"));
        JSONObject json = null;
        // Any other code leaves json null, which falls through to onFailure below.
        if ("A00000".equals(result.optString("code"))) {
            json = result.optJSONObject("data");
        }
        if (json != null) {
            String key = json.optString("opt_key");
            String expire = json.optString("expire");
            // A missing or empty opt_key is treated as failure rather than passed on.
            if (!TextUtils.isEmpty(key)) {
                optListener.onOptKey(key);
                return;
            }
        }
        optListener.onFailure();
    }

    @Override
    public void onFailed(Object error) {
        optListener.onFailure();
    }
}
