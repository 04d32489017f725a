/*
 * Replays the cached control config file through CloudControl.applyConfig without rewriting it.
 */
package app.pingback;

import android.text.TextUtils;

import app.pingback.log.Logger2;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;
import fingerprint.core.FingerPrintUtils;

public class CloudControlLoader implements Runnable {

    @Override
    public void run() {
        JSONObject cacheData = null;
        File cacheFile = CloudControl.cacheFile();
        String cacheContent = cacheFile != null ? FingerPrintUtils.readFileToString(cacheFile) : null;
        if (!TextUtils.isEmpty(cacheContent)) {
            try {
                cacheData = new JSONObject(cacheContent);
                CloudControl.applyConfig(cacheData, false);
            } catch (JSONException e) {
                Logger2.warn("PingbackManager.CloudControlManager", e);
            }
        }
        // Both flags are set even when the file is missing or malformed, so isCtrlEnabled never
        // schedules another load. loaded is set first, so no caller sees both flags false.
        CloudControl.loaded = true;
        CloudControl.loading = false;
    }
}
