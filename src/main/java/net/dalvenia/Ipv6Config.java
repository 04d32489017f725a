/*
 * Process-wide IPv6 settings, read once from a JSON config shaped {content: {ipv6: {...}}}:
 * whether IPv6 is on, a connection timeout, a failure rate, preferred domains and an update stamp.
 * updateConfig applies the first usable config and then ignores later ones. Ipv6ConfigFetcher
 * compares fetched stamps with upstamp before storing.
 */
package net.dalvenia;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import fingerprint.core.FingerPrintUtils;

/**
 * IPv6 configurations
 */
public class Ipv6Config implements ConfigCallback {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile Ipv6Config instance;
    public Context context;
    public ConfigStorage storage;
    public ConfigRequester requester;

    public int connTimeout = 0;

    public double ipv6FailRate = 0;

    public boolean ipv6Enabled = false;

    public Set<String> ipv6Domains = new HashSet<String>();

    public long upstamp = 0;

    /**
     * Becomes true once a config with an ipv6 section is applied, and after that updateConfig does
     * nothing.
     */
    public AtomicBoolean loaded = new AtomicBoolean(false);

    public static Ipv6Config getInstance() {
        if (instance == null) {
            synchronized (Ipv6Config.class) {
                if (instance == null) {
                    instance = new Ipv6Config();
                }
            }
        }
        return instance;
    }

    // Parse config data.
    public void updateConfig(JSONObject configData) {
        if (configData != null && !loaded.get()) {
            JSONObject value = FingerPrintUtils.optJsonObject(configData, "content");
            // A config without content or ipv6 leaves loaded false, so a later call can still
            // apply one.
            if (value != null) {
                JSONObject ipv6 = FingerPrintUtils.optJsonObject(value, "ipv6");
                if (ipv6 != null) {
                    // ipv6 enabled
                    boolean _ipv6Enabled = FingerPrintUtils.optIntSafe(ipv6, "ipv6", 0) == 1 ? true : false;
                    // conn timeout
                    int _connTimeout = FingerPrintUtils.optIntSafe(ipv6, "ipv6_conn_timeout", 0);
                    // fail rate
                    double _ipv6FailRate = 0;
                    if (!TextUtils.isEmpty("ipv6_fail_rate")) {
                        _ipv6FailRate = ipv6.optDouble("ipv6_fail_rate", 0);
                    }
                    // domains
                    JSONArray _domainArr = null;
                    if (!TextUtils.isEmpty("ipv6_domains")) {
                        _domainArr = ipv6.optJSONArray("ipv6_domains");
                    }
                    HashSet<String> _ipv6Domains = null;
                    // An absent or empty array leaves the set null, and that null replaces the
                    // current ipv6Domains below, so readers must handle null.
                    if (_domainArr != null && _domainArr.length() > 0) {
                        _ipv6Domains = new HashSet<String>();
                        for (int i = 0; i < _domainArr.length(); i++) {
                            _ipv6Domains.add(_domainArr.optString(i));
                        }
                    }
                    // stamp
                    long _stamp = 0;
                    if (!TextUtils.isEmpty("upstamp")) {
                        _stamp = ipv6.optLong("upstamp", 0);
                    }

                    // update memory.
                    synchronized (this) {
                        // With ipv6 1, ipv6_conn_timeout 3000 and upstamp 5, the result is enabled
                        // true, timeout 3000 and stamp 5. Any other ipv6 value gives false, and
                        // absent fields become 0.
                        ipv6Enabled = _ipv6Enabled;
                        connTimeout = _connTimeout;
                        ipv6FailRate = _ipv6FailRate;
                        ipv6Domains = _ipv6Domains;
                        upstamp = _stamp;
                        loaded.set(true);
                    }
                }
            }
        }
    }
}
