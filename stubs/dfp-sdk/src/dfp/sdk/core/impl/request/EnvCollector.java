// Stand-in for the device-fingerprint SDK's environment collector (the maker's SDK, which no
// registry serves): it gathers the plain device facts Android gives any app and no others.
package dfp.sdk.core.impl.request;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import fingerprint.config.FingerPrintConfig;

public class EnvCollector {
    /** The user id of the last collection; FingerPrintManager reports again when it changes. */
    public static String lastUid;

    public final Context context;
    public final JSONObject env = new JSONObject();

    public EnvCollector(Context context) {
        this.context = context;
    }

    public void collect(boolean forceUpdateData) {
        try {
            env.put("brand", Build.BRAND);
            env.put("model", Build.MODEL);
            env.put("os_version", Build.VERSION.RELEASE);
            env.put("sdk_int", Build.VERSION.SDK_INT);
            env.put("package", context.getPackageName());
            String uid = FingerPrintConfig.info != null ? FingerPrintConfig.info.getUserId() : null;
            env.put("uid", uid == null ? "" : uid);
            lastUid = uid;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String buildJson(boolean forceUpdateData) {
        return env.toString();
    }
}
