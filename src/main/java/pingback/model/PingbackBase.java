package pingback.model;

import android.text.TextUtils;

import app.pingback.PingbackCallback;

import app.pingback.PingbackManagerDefaults;

import app.pingback.PingbackManagerFactory;

import app.pingback.PingbackMarker;

import app.pingback.PingbackService;

import app.pingback.exception.PingbackException;

import app.pingback.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.Pingback;

/**
 * Fields are set on the object, buildPingback assembles the request from them, and reset()
 * restores the defaults below.
 */
public abstract class PingbackBase implements PingbackCallback<Pingback> {

    // extra params in a map format
    public Map<String, String> extraParams = null;
    // concatenated keys joined by "||"
    public String cachedKeys = null;

    public int retryCount = -1;
    public long timeMillis = -1;
    public boolean realtime = true;
    public boolean persistent = true;
    public boolean forceSend = false;
    public boolean skipCache = false;
    public boolean urgent = false;
    public boolean noStat = false;
    public boolean noHeader = false;
    public String pageKey = null;
    // switches the url from http to https
    public boolean useHttps = false;
    // key of the manager this pingback is sent through
    public String ownerId = null;

    public PingbackBase() {
        PingbackManagerDefaults.runInitChecker();
    }

    /**
     * Empty keys and non-String values are skipped, and null values are stored as ""; with Logger2
     * enabled a non-String value throws PingbackException instead. The cast to T is unchecked.
     */
    public <T extends PingbackBase> T addParams(Map<String, String> args) {
        if (args != null && !args.isEmpty()) {
            if (extraParams == null) {
                extraParams = new HashMap<>(args.size());
            }
            for (Map.Entry<String, String> arg : args.entrySet()) {
                String key = arg.getKey();
                if (TextUtils.isEmpty(key)) {
                    // skip empty key
                    continue;
                }
                Object valueObj = arg.getValue();
                String value;
                if (valueObj instanceof String) {
                    value = (String) valueObj;
                } else if (valueObj == null) {
                    value = "";
                } else {
                    if (Logger2.isEnabled()) {
                        throw new PingbackException("Expecting String value, found: "
                                + valueObj.getClass().getCanonicalName());
                    } else {
                        // skip the arg
                        continue;
                    }
                }
                extraParams.put(key, value);
            }
        }
        return (T) this;
    }

    /**
     * reset all the parameters to default.
     */
    public void reset() {
        retryCount = -1;
        timeMillis = -1;
        realtime = true;
        persistent = true;
        forceSend = false;
        skipCache = false;
        urgent = false;
        noStat = false;
        noHeader = false;
        // The map is cleared rather than dropped, so a pooled object reuses it.
        if (extraParams != null) {
            extraParams.clear();
        }
        cachedKeys = null;
        pageKey = null;
        useHttps = false;
        ownerId = null;
    }

    /**
     * hands this object to the pingback service registered for {@link #ownerId}.
     */
    public final void send() {
        // The default key is written back to ownerId and stays until reset().
        if (ownerId == null) {
            ownerId = PingbackManagerDefaults.getDefaultBizKey();
        }
        PingbackService pingbackService = PingbackManagerFactory.getManager(ownerId);
        // With no service registered for ownerId, the pingback is dropped without error.
        if (pingbackService != null) {
            pingbackService.addCallback(this);
        }
    }

    /**
     * add a parameter to extra params.
     */
    public <T extends PingbackBase> T addParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            // empty key
            return (T) this;
        }
        if (extraParams == null) {
            extraParams = new HashMap<>(10);
        }
        value = value != null ? value : "";
        extraParams.put(key, value);
        return (T) this;
    }

    /**
     * build a {@link Pingback} using the parameters of this object.
     */
    public PingbackMarker buildPingback(String channelId) {
        String url = getUrl();
        if (useHttps) {
            // replace to HTTPS
            url = url.replaceFirst("http://", "https://");
        }
        Pingback p = Pingback.obtainDefault();
        p.setUrl(url);
        p.channelId = channelId;
        if (!persistent) {
            // not persistent
            p.persistent = false;
        }
        // timing policy 1 sends now, 0 holds the pingback to go out later with the others
        if (realtime) {
            p.timingPolicy = 1;
        } else {
            p.timingPolicy = 0;
        }
        if (skipCache) {
            p.skipCache = true;
        }
        // Applied only for a positive retryCount while p.retryTimes is still negative; values above 10 are
        // clamped, e.g. 25 becomes 10 and 3 stays 3.
        if (retryCount > 0 && p.retryTimes < 0) {
            // not set yet
            p.maxRetry = Math.min(retryCount, 10);
            p.retryTimes = 0;
        }
        // The default -1, and the 0 that QosPingback.obtain() sets, both skip this step.
        if (timeMillis > 0) {
            p.setDelay(timeMillis);
        }
        p.forceSend = forceSend;
        p.urgent = urgent;
        p.noStat = noStat;

        if (cachedKeys == null) {
            String[] sig = getKeys();
            StringBuilder builder;
            // Each value is followed by "||" and the last separator is removed; null values leave
            // an empty segment, e.g. {"20", "home", null, "btn"} gives "20||home||||btn".
            if (sig != null && sig.length > 0) {
                builder = new StringBuilder();
                for (String s : sig) {
                    if (s != null) {
                        builder.append(s);
                    }
                    builder.append("||");
                }
                int len = builder.length();
                if (len > 1) {
                    builder.delete(len - 2, len);
                }
            } else {
                builder = new StringBuilder("");
            }
            cachedKeys = builder.toString();
        }
        p.signature = cachedKeys;
        // the type tag is what the cloud black list matches, with the signature
        p.extraTag = getType();
        p.noHeader = noHeader;

        // Subclass fields are applied after the base settings and before extraParams.
        fillPingback(p);

        if (extraParams != null) {
            p.putAllParams(extraParams);
        }

        return p;
    }

    /**
     * @return target API URL
     */
    public abstract String getUrl();

    /**
     * @return pingback type tag
     */
    public abstract String getType();

    /**
     * fill the Pingback built with the subclass parameters.
     */
    public void fillPingback(Pingback pingback) {
        // do nothing
    }

    /**
     * @return values joined by "||" into {@link #cachedKeys}
     */
    public abstract String[] getKeys();
}
