// Stand-in for the ad SDK's entry point (the maker's native ad engine, which no registry serves and
// which is not rebuilt): it keeps what the download core's cube init hands it and serves no ads.
package com.norvabex.cupid;

import android.content.Context;

import com.norvabex.cupid.model.CupidInitParam;

public final class Cupid {
    private static Context context;
    private static String sdkStatus;
    private static CupidInitParam initParam;

    private Cupid() {
    }

    public static synchronized void initialise(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    /** The log switches, as JSON. */
    public static synchronized void setSdkStatus(String status) {
        sdkStatus = status;
    }

    /** Creates the engine for these client facts; a second call replaces them. */
    public static synchronized void createCupid(CupidInitParam param) {
        initParam = param;
    }
}
