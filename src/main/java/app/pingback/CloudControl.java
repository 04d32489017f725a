/*
 * Holds the cloud-driven pingback switches: per-key sets of allowed entries, storage preferences
 * and session intervals. CloudControlCallback passes fetched JSON to applyConfig, which caches it
 * to a file, and to applySidIntervals. CloudControlLoader replays that file through applyConfig
 * without rewriting it. isCtrlEnabled schedules the loader at most once, guarded by loaded and
 * loading, then answers from ctrlRules. applyConfig and isCtrlEnabled do nothing while enabled is
 * false.
 */
package app.pingback;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.pingback.core.PingbackConfig;
import org.json.JSONObject;
import fingerprint.core.FingerPrintUtils;

public class CloudControl {
    public static final String[] ctrlKeys = new String[]{
            "startupexit_pbcldctr",
            "player_pbcldctr",
            "act_pbcldctr",
            "ins_pbcldctr",
            "qos_pbcldctr",
            "evt_pbcldctr",
            "backtrace"
    };

    /**
     * Maps a key to its rule and is accessed only under a lock on this map. Rules are only put,
     * never removed, so a key missing from a later config keeps its old rule.
     */
    public static final HashMap<String, CtrlRule> ctrlRules = new HashMap<>(ctrlKeys.length);

    public static String storagePrefer = "";
    public static String useMmkv       = "";

    public static volatile boolean loaded = false;
    public static volatile boolean loading = false;

    public static boolean enabled = false;

    public static boolean switchOn = true;

    public static boolean forceDisabled = false;


    public static File cacheFile() { // $files/pingback/pb_cloud_control
        Context context = FingerPrintUtils.appContext;
        File folder = context == null ? null : new File(context.getFilesDir(), "pingback");
        return folder != null ? new File(folder, "pb_cloud_control") : null;
    }

    /**
     * Values are minutes turned into milliseconds, computed in long because MINUTE_IN_MILLIS is
     * long, so 30 gives 1,800,000. Missing keys default to -1 and, like zero or negatives, leave
     * PingbackConfig unchanged.
     */
    public static void applySidIntervals(JSONObject pingback) {
        if (pingback == null) {
            return;
        }
        int hourInterval = pingback.optInt("sid_hot_interval", -1);
        if (hourInterval > 0) {
            if (hourInterval > 0) {
                PingbackConfig.sidHotInterval = hourInterval * DateUtils.MINUTE_IN_MILLIS;
            }
        }
        int maxInterval = pingback.optInt("sid_total", -1);
        if (maxInterval > 0) {
            if (maxInterval > 0) {
                PingbackConfig.sidTotal = maxInterval * DateUtils.MINUTE_IN_MILLIS;
            }
        }
    }

    public static void applyConfig(JSONObject result, boolean write) {
        if (!enabled) {
            return;
        }
        // Set before parsing, so a config applied from the network keeps isCtrlEnabled from later
        // scheduling the cache read.
        loaded = true;
        if (result != null && result.length() > 0) {
            for (int index = 0; index < ctrlKeys.length; ++index) {
                String key = ctrlKeys[index];
                String value = result.optString(key);
                // "click,show" gives {click, show}. An absent or empty value gives no set, so that
                // key's existing rule stays.
                Set<String> categorySet = TextUtils.isEmpty(value) ? null : new HashSet<>(Arrays.asList(value.split(",")));
                if (categorySet != null && !categorySet.isEmpty()) {
                    synchronized (ctrlRules) {
                        ctrlRules.put(key, new CtrlRule(key, categorySet));
                    }
                }
            }
            storagePrefer = result.optString("storage_prefer", "");
            useMmkv = result.optString("use_mmkv", "");
            if (write) {
                String backup = result.toString();
                File cacheFile = cacheFile();
                if (cacheFile != null) {
                    FingerPrintUtils.writeStringToFile(backup != null ? backup : "", cacheFile);
                }
            }
        } else if (write) {
            File cacheFile = cacheFile();
            if (cacheFile != null) {
                FingerPrintUtils.writeStringToFile("", cacheFile);
            }
        }
    }

    /**
     * True only when the rule stored under category contains key. The loader is scheduled only if
     * neither flag is set, and loading is set inside the class lock so concurrent callers can't
     * both schedule it.
     */
    public static boolean isCtrlEnabled(String category, String key) {
        boolean result = false;
        if (category != null && key != null && enabled) {
            synchronized (CloudControl.class) {
                if (!loaded && !loading) {
                    loading = true;
                    FingerPrintUtils.runOnNetworkThread(new CloudControlLoader());
                }
            }
            CtrlRule rule;
            synchronized (ctrlRules) {
                rule = ctrlRules.get(category);
            }
            if (rule != null) {
                Set<String> categories = rule.categories;
                if (categories != null && categories.contains(key)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static class CtrlRule {
        public final Set<String> categories;

        public CtrlRule(String category, Set<String> keys) {
            this.categories = keys;
        }
    }
}
