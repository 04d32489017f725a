/*
 * Logs at three levels through a single lazily created CableConfig.Logger2, with every tag
 * prefixed by "Cable_". error and warn always log. debug logs only while Cable.isEnabled() is
 * true. Messages are built with String.format before they reach the logger. LogcatLogger forwards
 * each level to the matching android.util.Log call.
 */
package cable.ipc.util;

import android.util.Log;

import app.helpers.Helpers;
import cable.ipc.Cable;
import cable.ipc.CableConfig;

public class CableLog {
    public static volatile CableConfig.Logger2 logger;

    public static CableConfig.Logger2 getLogger() {
        // Double-checked locking on the volatile field creates the logger at most once. It is
        // built from whatever CableConfig.getCurrent() returns at the first log call.
        if (logger == null) {
            synchronized (CableLog.class) {
                if (logger == null) {
                    logger = CableConfig.getCurrent().createLogger();
                }
            }
        }

        return logger;
    }

    public static void error(String tag, String format, Object... args) {
        getLogger().e(tag(tag), String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        getLogger().w(tag(tag), String.format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        if (Cable.isEnabled()) {
            // The isEnabled check runs before String.format, so a disabled debug call never
            // formats its arguments.
            getLogger().d(tag(tag), String.format(format, args));
        }
    }

    public static String tag(String tag) {
        return Helpers.concatTwo("Cable_", tag);
    }

    public static class LogcatLogger implements CableConfig.Logger2 {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
