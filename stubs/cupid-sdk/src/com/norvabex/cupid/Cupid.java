/*
 * Stand-in for the ad SDK's entry point (the maker's native ad engine, which no registry serves
 * and which is not rebuilt). It keeps what the app hands it - the context, the log switches and
 * the init params - and serves no ads.
 */
package com.norvabex.cupid;

import android.content.Context;

import com.norvabex.cupid.model.CupidInitParam;

public final class Cupid {
    private static Context context;
    private static String sdkStatus;
    private static CupidInitParam initParam;

    private Cupid() {
    }

    public static void initialise(Context appContext) {
        context = appContext;
    }

    /** The log switches, as the JSON text CubeModel builds. */
    public static void setSdkStatus(String statusJson) {
        sdkStatus = statusJson;
    }

    public static void createCupid(CupidInitParam param) {
        initParam = param;
    }
}
