/*
 * Keeps the process-wide context and debug flag in statics and stores the chosen environment in
 * preferences through HCPrefUtils. init must run before get, set or killImApp, because each of
 * them reads sContext.
 */
package com.iqiyi.hcim.http;

import android.content.Context;

import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import java.util.Arrays;

public class EnvironmentHelper {

    public static final String[] DEMO_APP_ID_SET = {"com.iqiyi.imapp", "com.iqiyi.pushdemo", "com.stzs.im", "com.iqiyi.kepler"};


    public static String getOpenApiHost() {
        return "im-open-ext.example";
    }

    public static Context sContext;
    public static boolean sIsDebugMode = false;

    public static Type get() {
        String env = HCPrefUtils.getEnvironment(sContext);
        L.d("EnvironmentHelper get: " + env);
        return Type.parse(env);
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    /**
     * Exact package-name match against DEMO_APP_ID_SET.
     */
    public static boolean isDemo(Context context) {
        return Arrays.asList(DEMO_APP_ID_SET).contains(context.getPackageName());
    }

    /**
     * Ends its own process only for the demo packages; any other host app keeps running.
     */
    public static void killImApp() {
        if (isDemo(sContext)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Stores the constant's name, which parse later turns back into the same Type.
     */
    public static void set(Type newType) {
        L.d("EnvironmentHelper get: " + newType.name());
        HCPrefUtils.setEnvironment(sContext, newType.name());
    }

    public enum Type {
        PRODUCTION,
        QUALITY_ASSURANCE,   //质量保证
        DEVELOPMENT;

        /**
         * Any text that is not an exact constant name, including null or lowercase "production",
         * falls back to PRODUCTION.
         */
        public static Type parse(String envStr) {
            try {
                return Type.valueOf(envStr);
            } catch (Exception e) {
                return PRODUCTION;
            }
        }

    }

}
