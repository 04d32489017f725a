/*
 * Turns the cloud-config HTTP reply into a ConfigResult for the wrapped callback. The body is
 * parsed with Gson, the domestic or international dfp config is stored in the shared
 * FingerPrintUtils.dfpConfig, its sign_ips string is expanded into a list, and the Android config
 * field is Base64-decoded, decrypted and parsed as JSON. Its version and named key entries go to
 * onSuccess; a null config, an empty Android field or bad JSON goes to onFailure. DfpRetryCallback
 * and HookInstallCallback later read the static fields set here.
 */
package app.network;

import android.util.Base64;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import fingerprint.core.FingerPrintUtils;
import fingerprint.server.DfpUrls;
import app.util.CryptoUtils;
import app.util.IpListUtils;

public final class CloudConfigCallback implements ResponseCallback {
    public final ResultCallback callback;

    public CloudConfigCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String e) {
        callback.onFailure(e);
    }

    @Override
    public void onSuccess(String content) {
        // Gson returns null for an empty body, which is reported as failure with the raw body as
        // the reason.
        CloudConfigBean bean = new Gson().fromJson(content, CloudConfigBean.class);
        if (bean == null) {
            callback.onFailure(content);
            return;
        }
        // The domestic config is stored first and then overwritten when international mode is on,
        // so the international field wins even when it is null.
        FingerPrintUtils.dfpConfig = bean.getContent().getDfp_config();

        if (DfpUrls.isInternational()) {
            CloudConfigBean.ContentBean.DfpConfigBean config = bean.getContent().getI18_dfp_config();
            FingerPrintUtils.dfpConfig = config;
        }

        CloudConfigBean.ContentBean.DfpConfigBean config = FingerPrintUtils.dfpConfig;
        // Expands the sign_ips string into the IP list from which DfpRetryCallback picks a
        // fallback host.
        if (config != null && config.getSign_ips() != null) {
            CloudConfigBean.ContentBean.DfpConfigBean _config = FingerPrintUtils.dfpConfig;
            _config.setIpsList(IpListUtils.toIpList(_config.getSign_ips()));
        }

        config = FingerPrintUtils.dfpConfig;
        if (config != null) {
            String android_config = config.getRealCloudConfigAndroid();

            if (android_config == null || android_config.isEmpty()) {
                callback.onFailure("REQUEST_CLOUD_ANDROID_CONFIG_NULL");
            } else {
                // The field is Base64 text without line wrapping and is then decrypted; the
                // trimmed text is kept as keyBytes before JSON parsing, so it is stored even when
                // parsing fails.
                byte[] bytes = Base64.decode(android_config.getBytes(), Base64.NO_WRAP);
                bytes = CryptoUtils.decrypt(bytes);

                android_config = new String(bytes).trim();
                FingerPrintUtils.keyBytes = android_config.getBytes();

                JSONObject root = null;
                try {
                    root = new JSONObject(android_config);
                } catch (JSONException je) {
                    FpDebugLog.log(je.getMessage());
                    callback.onFailure(je.getMessage());
                    return;
                }

                String verion = root.optString("ver");
                JSONObject keys = root.optJSONObject("keys");

                // With no keys object the result still succeeds, carrying the version and a null
                // map.
                if (keys == null) {
                    callback.onSuccess(
                            new ConfigResult(verion, null)
                    );
                } else {
                    Iterator<String> iter = keys.keys();

                    HashMap<String, ConfigResult.KeyEntry> entries = new HashMap<>();
                    while (iter.hasNext()) {
                        String kex = iter.next();
                        JSONObject key = keys.optJSONObject(kex);
                        // Values that are not JSON objects are skipped; optInt and optString give
                        // 0 and an empty string for absent fields.
                        if (key == null) continue;

                        int erp = key.optInt("erp");
                        String pkg = key.optString("pkg");
                        String ofs = key.optString("ofs");
                        ConfigResult.KeyEntry entry = new ConfigResult.KeyEntry(ofs, pkg, erp);
                        entries.put(kex, entry);
                    }

                    callback.onSuccess(
                            new ConfigResult(verion, entries)
                    );
                }
            }
        } else {
            // Reached when the selected config, possibly the international one, is null.
            callback.onFailure("REQUEST_CLOUD_ANDROID_CONFIG_NULL");
        }
    }
}
