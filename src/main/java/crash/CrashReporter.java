package crash;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.analytics.PingbackReporter;

/** Reports caught exceptions to the log, and builds the click pingbacks of the share code. */
public final class CrashReporter {
    public static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    /** A caught exception that the app goes on after. */
    public static void report(Throwable error) {
        Log.w(TAG, "caught", error);
    }

    /** A pingback of type t for a seat of a block on a page, with the extra parameters. */
    public static ClickPingback buildPingback(String t, String rpage, String block, String rseat, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>(PingbackReporter.INSTANCE.buildCommonParams());
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("t", t == null ? "" : t);
        params.put("rpage", rpage == null ? "" : rpage);
        params.put("block", block == null ? "" : block);
        params.put("rseat", rseat == null ? "" : rseat);
        return new ClickPingback(params);
    }

    /** A built pingback, sent to the act address. */
    public static final class ClickPingback {
        public final Map<String, String> params;

        ClickPingback(Map<String, String> params) {
            this.params = params;
        }

        public void send() {
            PingbackReporter.INSTANCE.sendPingback(params, "https://pingback.example/act");
        }
    }
}
