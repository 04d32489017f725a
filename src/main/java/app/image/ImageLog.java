/*
 * Logging helper for the image code: every message goes to the Android log under the fixed tag
 * ImageLoader, prefixed with the caller's name in brackets.
 */
package app.image;

import android.annotation.SuppressLint;
import android.util.Log;

public class ImageLog {

     static public boolean enabled = false;

    /**
     * Joins args with no separator, so format("Net", "code=", 404) gives "[Net]:code=404". A
     * Throwable adds a newline and its stack trace, and a null arg prints as null.
     */
    public static String format(String name, Object... args) {
        StringBuilder sb = new StringBuilder(10);
        sb.append("[").append(name).append("]:");
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    Throwable tr = (Throwable) arg;
                    sb.append("\n").append(Log.getStackTraceString(tr));
                } else if (arg instanceof String) {
                    sb.append((String) arg);
                } else {
                    if (arg != null) {
                        sb.append(arg.toString());
                    } else {
                        sb.append("null");
                    }
                }
            }
        }
        return sb.toString();
    }

    @SuppressLint("LogTagMismatch")
    public static void debug(String name, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.println(Log.DEBUG, "ImageLoader", format(name, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void error(String name, Object... args) {
        if (isLoggable(Log.ERROR)) {
            Log.println(Log.ERROR, "ImageLoader", format(name, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void warn(String name, Object... args) {
        if (isLoggable(Log.WARN)) {
            Log.println(Log.WARN, "ImageLoader", format(name, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void verbose(String name, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            Log.println(Log.VERBOSE, "ImageLoader", format(name, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void info(String name, Object... args) {
        if (isLoggable(Log.INFO)) {
            Log.println(Log.INFO, "ImageLoader", format(name, args));
        }
    }

    /**
     * Only WARN and above pass, so warn and error are printed while debug, verbose and info return
     * before formatting.
     */
    public static boolean isLoggable(int level) {
        return level >= Log.WARN;
    }
}
