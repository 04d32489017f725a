package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The IM SDK's persisted state in its own preferences file: the signed-in user and tokens, the
 * connection state, the server hosts and cached addresses, the last command timestamp, the chain
 * of recent message ids and a pingback that failed to upload.
 */
public final class HCPrefUtils {
    private static final String FILE = "hcim_pref";

    private HCPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return context == null ? "" : prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static String getUid(Context context) {
        return get(context, "uid");
    }

    public static void setUid(Context context, String uid) {
        put(context, "uid", uid);
    }

    public static String getAuthToken(Context context) {
        return get(context, "auth_token");
    }

    public static void setAuthToken(Context context, String token) {
        put(context, "auth_token", token);
    }

    public static void setHydraToken(Context context, String token) {
        put(context, "hydra_token", token);
    }

    public static String getQimSessionId(Context context) {
        return get(context, "qim_session_id");
    }

    public static void setQimSessionId(Context context, String sessionId) {
        put(context, "qim_session_id", sessionId);
    }

    public static void setQimExtra(Context context, String extra) {
        put(context, "qim_extra", extra);
    }

    public static void setResource(Context context, String resource) {
        put(context, "resource", resource);
    }

    public static void setDeviceName(Context context, String deviceName) {
        put(context, "device_name", deviceName);
    }

    /** The SDK configuration, as the JSON text HCSDK stored at init; "" before the first init. */
    public static String getConfig(Context context) {
        return get(context, "config");
    }

    public static void setConfig(Context context, String config) {
        put(context, "config", config);
    }

    public static String getEnvironment(Context context) {
        return get(context, "environment");
    }

    public static void setEnvironment(Context context, String environment) {
        put(context, "environment", environment);
    }

    /** The connection state code; 6000 until one has been stored. */
    public static int getConnState(Context context) {
        return context == null ? 6000 : prefs(context).getInt("conn_state", 6000);
    }

    public static void setConnState(Context context, int connState) {
        if (context != null) {
            prefs(context).edit().putInt("conn_state", connState).apply();
        }
    }

    public static void setConnectStartTime(Context context, long elapsedRealtime) {
        if (context != null) {
            prefs(context).edit().putLong("connect_start_time", elapsedRealtime).apply();
        }
    }

    /** The server hosts by role (connector, history, api), as given in the SDK configuration. */
    public static Map<String, String> getHost(Context context) {
        Map<String, String> hosts = new HashMap<>();
        String json = get(context, "host");
        if (json == null || json.isEmpty()) {
            return hosts;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hosts.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            L.e("HCPrefUtils getHost", e);
        }
        return hosts;
    }

    public static void setHost(Context context, Map<String, String> hosts) {
        put(context, "host", hosts == null ? "" : new JSONObject(hosts).toString());
    }

    /** The domain answer last fetched from the server, as JSON; "" when there is none. */
    public static String getDomain(Context context) {
        return get(context, "domain");
    }

    public static String getCachedIpArray(Context context) {
        return get(context, "cached_ip_array");
    }

    public static void setCachedIpArray(Context context, String ips) {
        put(context, "cached_ip_array", ips);
    }

    public static String getVerifiedIpArray(Context context) {
        return get(context, "verified_ip_array");
    }

    public static void setVerifiedIpArray(Context context, String ips) {
        put(context, "verified_ip_array", ips);
    }

    public static String getLastCommandTimestamp(Context context) {
        return get(context, "last_command_timestamp");
    }

    public static void setLastCommandTimestamp(Context context, String timestamp) {
        put(context, "last_command_timestamp", timestamp);
    }

    public static String getMessageIdChain(Context context) {
        return get(context, "message_id_chain");
    }

    public static void setMessageIdChain(Context context, String chain) {
        put(context, "message_id_chain", chain);
    }

    public static String getBadPingback(Context context) {
        return get(context, "bad_pingback");
    }

    public static void setBadPingback(Context context, String pingback) {
        put(context, "bad_pingback", pingback);
    }
}
