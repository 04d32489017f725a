package app.pingback.core;

import android.content.Context;

/** The pingback SDK version, and its start in the main process. */
public final class PingbackStarter {
    public static final String version = "2.1.0";
    /** When the SDK was started in this process, 0 before. */
    public static volatile long startTime;
    public static volatile Context appContext;

    private PingbackStarter() {
    }

    public static void start(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        startTime = System.currentTimeMillis();
        PingbackCache.getInstance().start();
    }
}
