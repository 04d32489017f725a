/*
 * Pooled quality pingback with two fields: type is sent as "ct" and rpage as "t", followed by
 * QosDefaultParams and appender params. obtain() takes a pooled object or makes a new one, then
 * resets its send flags, including a retry count of 3; buildPingback caps retries at 10, so 3
 * passes unchanged. The signature joins rpage and type with "||". reset clears both fields and
 * returns the object to the pool.
 */
package pingback.model;

import app.pingback.PingbackManagerDefaults;

import f0.e.a.d.appender.PingbackAppenderRegistry;

import pingback.legacy.QosDefaultParams;

import org.velreren.android.pingback.Pingback;

@Deprecated
public final class QosPingback extends ShortPingbackBase {

    public static String defaultUrl;

    public static final androidx.core.util.Pools.SynchronizedPool<QosPingback> POOL = new androidx.core.util.Pools.SynchronizedPool<>(2);

    public QosPingback() {
    }

    public static QosPingback obtain() {
        // Returns null when the pool is empty, which is the case until some reset() has released
        // an instance.
        QosPingback obj = POOL.acquire();
        if (obj == null) {
            obj = new QosPingback();
        }

        // default params
        obj.persistent = true;
        obj.realtime = true;
        obj.skipCache = false;
        obj.retryCount = 3;
        // Zero means no delay, because buildPingback calls setDelay only for positive values.
        obj.timeMillis = 0L;
        obj.urgent = false;
        obj.noHeader = false;

        return obj;
    }

    @Override
    public String[] getKeys() {
        // The order puts rpage first; rpage "home" with type "load" gives "home||load", and a null
        // rpage gives "||load".
        return new String[] { rpage, type };
    }

    @Override
    public void fillPingback(Pingback pingback) {
        pingback.putParam("ct", type);
        pingback.putParam("t", rpage);

        // default params
        pingback.putAllParams(QosDefaultParams.getDefaultParams());

        pingback.applyParams(PingbackAppenderRegistry.resolve(pingback), true);
    }

    @Override
    public String getType() {
        return "qos_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (defaultUrl == null) {
            PingbackManagerDefaults.getDefaultMsgUrl();
            defaultUrl = "http://stats.example/qos";
        }
        return defaultUrl;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        rpage = null;
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // already in the pool
        }
    }
}
