/*
 * Handles the cloud control response by parsing the body's "content" object. Its pingback_ctrl
 * part is applied and cached only when CloudControl.enabled is set, while its pingback session
 * intervals are always applied; failures are only logged.
 */
package app.pingback;

import android.text.TextUtils;

import app.pingback.log.Logger2;
import multilink.request.ResponseListener;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudControlCallback implements ResponseListener {
    @Override
    public void onError(Exception exception) {
        if (exception != null) {
            Logger2.error("PingbackManager.CloudControlManager", exception);
        } else {
            Logger2.warn("PingbackManager.CloudControlManager", "Failed to request Switch.");
        }
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        JSONObject result = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                // Malformed JSON leaves result null, so nothing is applied.
                result = new JSONObject(body).optJSONObject("content");
            } catch (JSONException e) {
                Logger2.error("PingbackManager.CloudControlManager", e);
            }
        }
        if (result != null) {
            if (CloudControl.enabled) {
                // A missing pingback_ctrl becomes null here, which makes applyConfig blank the
                // cache file.
                CloudControl.applyConfig(result.optJSONObject("pingback_ctrl"), true);
            }
            CloudControl.applySidIntervals(result.optJSONObject("pingback"));
        }
    }
}
