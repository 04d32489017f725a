/*
 * Pooled alternate act pingback that writes the AltActBase fields into a Pingback under short
 * keys, for example block2 as "block" and albumId as "aid", followed by AltActDefaultParams.
 * Unlike ActPingback, it resolves no appender params. getUrl caches its own static url, separate
 * from ActPingback's. reset clears every field, then releases the object into a two-slot pool and
 * ignores the exception thrown when it is already there.
 */
package pingback.model;

import app.pingback.PingbackManagerDefaults;

import pingback.legacy.AltActDefaultParams;

import org.velreren.android.pingback.Pingback;

@Deprecated
public final class AltActPingback extends AltActBase {
    public static String defaultUrl;

    public static final androidx.core.util.Pools.SynchronizedPool<AltActPingback> POOL = new androidx.core.util.Pools.SynchronizedPool<>(2);

    public AltActPingback() {
    }

    @Override
    public void fillPingback(Pingback pingback) {
        pingback.putParam("t", type);
        pingback.putParam("rpage", rpage);
        pingback.putParam("block", block2);
        pingback.putParam("rseat", rseat2);
        pingback.putParam("bstp", bstp2);
        pingback.putParam("position", position2);
        pingback.putParam("purl", pageUrl);
        pingback.putParam("s2", extraS22);
        pingback.putParam("s3", extraS32);
        pingback.putParam("s4", extraS42);
        pingback.putParam("p2", extraP2);
        pingback.putParam("qpid", qipuId);
        pingback.putParam("mcnt", mcnt);
        pingback.putParam("c1", c1);
        pingback.putParam("aid", albumId);

        // The defaults come after the field params, and no appender resolution follows, unlike
        // ActPingback and QosPingback.
        pingback.putAllParams(AltActDefaultParams.getDefaultParams());
    }

    @Override
    public String getType() {
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {

        // Set once on the first call and then shared by all instances.
        if (defaultUrl == null) {
            PingbackManagerDefaults.getDefaultMsgUrl();
            defaultUrl = "http://stats.example/v5/alt/act";
        }
        return defaultUrl;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        rpage = null;
        block2 = null;
        rseat2 = null;
        bstp2 = null;
        position2 = null;
        pageUrl = null;
        extraS22 = null;
        extraS32 = null;
        extraS42 = null;
        extraP2 = null;
        qipuId = null;
        mcnt = null;
        c1 = null;
        albumId = null;
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // already in the pool
        }
    }
}
