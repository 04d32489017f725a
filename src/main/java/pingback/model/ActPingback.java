/*
 * Pooled act-type pingback that writes the TypedPingbackParams fields into a Pingback under short
 * keys. It then adds ActDefaultParams and the parameters resolved by PingbackAppenderRegistry.
 * PingbackBase.buildPingback sets the url, signature and flags, calls fillPingback, and then adds
 * extraParams. getUrl stores a fixed url in the static defaultUrl on its first call. reset clears
 * every field and releases the object into a two-slot pool.
 */
package pingback.model;

import app.pingback.PingbackManagerDefaults;

import f0.e.a.d.appender.PingbackAppenderRegistry;

import pingback.legacy.ActDefaultParams;

import org.velreren.android.pingback.Pingback;

@Deprecated
public final class ActPingback extends TypedPingbackParams {

    public static String defaultUrl;

    /**
     * reset() puts instances back here; SynchronizedPool.release throws IllegalStateException for
     * an instance already pooled, and reset ignores that exception.
     */
    public static final androidx.core.util.Pools.SynchronizedPool<ActPingback> POOL = new androidx.core.util.Pools.SynchronizedPool<>(2);

    public ActPingback() {
    }

    @Override
    public void fillPingback(Pingback pingback) {
        pingback.putParam("t", type);
        pingback.putParam("rpage", rpage);
        pingback.putParam("bstp", bstp);
        pingback.putParam("ce", clickEvent);
        pingback.putParam("hu", huParam);
        pingback.putParam("block", block);
        pingback.putParam("position", position);
        pingback.putParam("rseat", rseat);
        pingback.putParam("r", referrer);
        pingback.putParam("s2", extraS2);
        pingback.putParam("s3", extraS3);
        pingback.putParam("s4", extraS4);
        pingback.putParam("itemlist", itemList);
        pingback.putParam("tm", timestamp);

        // The defaults are added after the field params, then the appender params are applied with
        // the flag set to true.
        pingback.putAllParams(ActDefaultParams.getDefaultParams());
        pingback.applyParams(PingbackAppenderRegistry.resolve(pingback), true);
    }

    @Override
    public String getType() {
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {
        // Set once and then shared by all instances through the static field.
        if (defaultUrl == null) {
            PingbackManagerDefaults.getDefaultMsgUrl();
            defaultUrl = "http://stats.example/act";
        }
        return defaultUrl;
    }

    @Override
    public void reset() {
        // super.reset() first restores the send flags and clears extraParams, then the typed
        // fields are cleared.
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
        // The release comes after the clearing, so a pooled object carries no values from its last
        // use.
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // already in the pool
        }
    }
}
