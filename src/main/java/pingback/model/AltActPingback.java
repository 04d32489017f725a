package pingback.model;

import app.pingback.PingbackManagerDefaults;

import pingback.legacy.AltActDefaultParams;

import org.velreren.android.pingback.Pingback;

@Deprecated
public final class AltActPingback extends AltActBase {
    /**
     * Static and public, so a value assigned before the first getUrl() call replaces the fallback
     * for all instances.
     */
    public static String defaultUrl;

    public static final androidx.core.util.Pools.SynchronizedPool<AltActPingback> POOL = new androidx.core.util.Pools.SynchronizedPool<>(2);

    public AltActPingback() {
    }

    @Override
    public void fillPingback(Pingback pingback) {
        pingback.b("t", type);
        pingback.b("rpage", rpage);
        pingback.b("block", block2);
        pingback.b("rseat", rseat2);
        pingback.b("bstp", bstp2);
        pingback.b("position", position2);
        pingback.b("purl", pageUrl);
        pingback.b("s2", extraS22);
        pingback.b("s3", extraS32);
        pingback.b("s4", extraS42);
        pingback.b("p2", extraP2);
        pingback.b("qpid", qipuId);
        pingback.b("mcnt", mcnt);
        pingback.b("c1", c1);
        pingback.b("aid", albumId);

        // Unlike ActPingback and QosPingback, no PingbackAppenderRegistry params are added.
        pingback.a(AltActDefaultParams.getDefaultParams(), true);
    }

    @Override
    public String getType() {
        // Same tag as ActPingback, while the URL differs.
        return "act_pbcldctr";
    }

    @Override
    public String getUrl() {

        if (defaultUrl == null) {
            PingbackManagerDefaults.getDefaultMsgUrl();
            defaultUrl = "http://stats.example/v5/alt/act";
        }
        return defaultUrl;
    }

    @Override
    public void reset() {
        // Base fields clear first; once POOL receives this object it may be handed out again, so
        // stop using it after reset().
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
        // The catch keeps a repeated reset() from throwing.
        try {
            POOL.a(this);
        } catch (IllegalStateException e) {
            // already in the pool
        }
    }
}
