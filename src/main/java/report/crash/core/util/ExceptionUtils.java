package report.crash.core.util;

import android.util.Log;

/** Logs a caught exception that the caller goes on without. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.w("ExceptionUtils", t);
        }
    }
}
