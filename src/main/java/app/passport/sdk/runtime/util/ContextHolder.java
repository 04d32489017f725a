package app.passport.sdk.runtime.util;

import android.content.Context;

/**
 * The application context found without a caller's help, for code that runs before the passport
 * was handed one.
 */
public final class ContextHolder {

    public static Context appContext;

    private ContextHolder() {
    }

    /** Fills appContext with the running application, if the platform tells which it is. */
    public static void getSystemContext2() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                appContext = (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            appContext = null;
        }
    }
}
