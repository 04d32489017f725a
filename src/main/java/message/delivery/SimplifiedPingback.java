package message.delivery;

import java.util.HashMap;
import java.util.Map;

import log.core.DebugLog2;
import org.velreren.android.pingback.Pingback;
import app.pingback.exception.PingbackException;
import fingerprint.core.FingerPrintUtils;

@Deprecated
public final class SimplifiedPingback {
    public static final androidx.core.util.Pools.Pool<SimplifiedPingback> pool = new androidx.core.util.Pools.SynchronizedPool<SimplifiedPingback>(5);
    public Map<String, String> params = new HashMap<String, String>();
    public boolean isAlt = true;
    public boolean enabled = true;

    /**
     * Reuses a pooled instance when one is available, otherwise creates a new one.
     */
    public static SimplifiedPingback obtain() {
        SimplifiedPingback manager = pool.a();
        if (manager == null) {
            manager = new SimplifiedPingback();
        }
        return manager;
    }


    public void send() {
        // bstp defaults to "0" only when the caller has not set it.
        if (!params.containsKey("bstp")) {
            params.put("bstp", "0");
        }
        Pingback pingback = Pingback.obtainDefault();
        pingback.setUrl(isAlt ? "http://collector.example/v5/alt/act" : "http://collector.example/v5/mbd/act");
        Map<String, String> params = this.params;
        if (params != null) {
            // The caller's map is adopted directly when the pingback has none. Otherwise it is
            // merged in and the clash is reported.
            if (pingback.params == null) {
                pingback.params = params;
            } else {
                FingerPrintUtils.reportException("PingbackManager.PingbackClass",
                        new PingbackException("Parameters already initialized"));
                pingback.params.putAll(params);
            }
        }
        pingback.addDefaultParams = enabled;
        pingback.send();
        // A fresh map and default flags are set before pooling, because the old map may now be
        // held by the pingback.
        this.params = new HashMap<String, String>();
        isAlt = true;
        enabled = true;
        try {
            pool.a(this);
        } catch (IllegalStateException e) {
            DebugLog2.debug("PingbackSimplified", e.getMessage());
        }
    }
}
