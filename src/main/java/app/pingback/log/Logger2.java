/*
 * Static wrappers over android.util.Log that drop each call unless logging is on, and build the
 * message through LogFormatter.format only after that check, so disabled logging costs no string
 * building.
 */
package app.pingback.log;

import android.util.Log;

import f0.e.a.d.config.PingbackConfig;

public class Logger2 {

    public static PingbackConfig delegate = new LogFormatter();
    public static boolean enabled = false;

    /**
     * Logging is on only when delegate is non-null and LogFormatter.enabled is true; setting
     * delegate to null turns every method here off.
     */
    public static boolean isEnabled() {
        PingbackConfig delegate0 = delegate;
        return delegate0 != null && LogFormatter.enabled;
    }

    public static void verbose(String tag, Object... args) {
        if (isEnabled()) {
            Log.v(tag, LogFormatter.format(args));
        }
    }

    public static void debug(String tag, Object... args) {
        if (isEnabled()) {
            Log.d(tag, LogFormatter.format(args));
        }
    }

    public static void info(String tag, Object... args) {
        if (isEnabled()) {
            Log.i(tag, LogFormatter.format(args));
        }
    }

    public static void warn(String tag, Object... args) {
        if (isEnabled()) {
            Log.w(tag, LogFormatter.format(args));
        }
    }

    public static void error(String tag, Object... args) {
        if (isEnabled()) {
            Log.e(tag, LogFormatter.format(args));
        }
    }

    /**
     * The Throwable overloads pass the exception itself, so Log prints its stack trace.
     */
    public static void error(String tag, Throwable e) {
        if (isEnabled()) {
            Log.e(tag, "Error: ", e);
        }
    }

    public static void warn(String tag, Throwable e) {
        if (isEnabled()) {
            Log.w(tag, e);
        }
    }
}
