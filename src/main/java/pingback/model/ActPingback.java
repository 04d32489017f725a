package pingback.model;

import app.pingback.PingbackManagerDefaults;

import f0.e.a.d.appender.PingbackAppenderRegistry;

import pingback.legacy.ActDefaultParams;

import org.velreren.android.pingback.Pingback;

@Deprecated
public final class ActPingback extends TypedPingbackParams {

    /**
     * Static and public, so a value set before the first getUrl() call replaces the built-in
     * fallback for every instance.
     */
    public static String defaultUrl;

    public static final androidx.core.util.Pools.SynchronizedPool<ActPingback> POOL = new androidx.core.util.Pools.SynchronizedPool<>(2);

    public ActPingback() {
    }

    @Override
    public void fillPingback(Pingback pingback) {
        pingback.b("t", type);
        pingback.b("rpage", rpage);
        pingback.b("bstp", bstp);
        pingback.b("ce", clickEvent);
        pingback.b("hu", huParam);
        pingback.b("block", block);
        pingback.b("position", position);
        pingback.b("rseat", rseat);
        pingback.b("r", referrer);
        pingback.b("s2", extraS2);
        pingback.b("s3", extraS3);
        pingback.b("s4", extraS4);
        pingback.b("itemlist", itemList);
        pingback.b("tm", timestamp);

        // Default params and appender params are added after this object's own fields.
        pingback.a(ActDefaultParams.getDefaultParams(), true);
        pingback.a(PingbackAppenderRegistry.resolve(pingback), true);
    }

    @Override
    public String getType() {
        // Same tag as AltActPingback, although the two post to different URLs.
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        if (defaultUrl == null) {
            PingbackManagerDefaults.getDefaultMsgUrl();
            defaultUrl = "http://stats.example/act";
        }
        return defaultUrl;
    }

    @Override
    public void reset() {
        // Base fields are cleared first; once POOL receives this object it may be handed out
        // again, so callers must not keep using it.
        super.reset();
        type = null;
        rpage = null;
        bstp = null;
        clickEvent = null;
        huParam = null;
        block = null;
        position = null;
        rseat = null;
        referrer = null;
        extraS2 = null;
        extraS3 = null;
        extraS4 = null;
        itemList = null;
        timestamp = null;
        // The catch keeps a second reset() on the same object from throwing.
        try {
            POOL.a(this);
        } catch (IllegalStateException e) {
            // already in the pool
        }
    }
}
