package app.net2;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logger of the network stack: printf-style messages under one tag, written only while
 * {@link #enabled} is set.
 */
public final class Logger2 {
    public static final String tag = "NetworkLog";
    /** Turns the network log on. */
    public static boolean enabled = false;
    /** Also writes the debug-level messages. */
    public static boolean debugEnabled = false;
    /** Debug build switches of the network stack. */
    public static boolean debug = false;

    private Logger2() {
    }

    /** The manager's debug switch: turns the network log and its debug messages on or off. */
    public static void setDebugEnabled(boolean on) {
        enabled = on;
        debugEnabled = on;
    }

    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    public static void log(String message, Object... args) {
        if (enabled) {
            Log.v(tag, format(message, args));
        }
    }

    public static void trace(String message, Object... args) {
        log(message, args);
    }

    public static void d(String message, Object... args) {
        if (enabled && debugEnabled) {
            Log.d(tag, format(message, args));
        }
    }

    public static void debug(String message, Object... args) {
        d(message, args);
    }

    public static void logDebug(String message, Object... args) {
        d(message, args);
    }

    public static void info(String message, Object... args) {
        if (enabled) {
            Log.i(tag, format(message, args));
        }
    }

    public static void logInfo(String message, Object... args) {
        info(message, args);
    }

    public static void warn(String message, Object... args) {
        if (enabled) {
            Log.w(tag, format(message, args));
        }
    }

    public static void error(String message, Object... args) {
        if (enabled) {
            Log.e(tag, format(message, args));
        }
    }

    public static void error(Throwable error, String message, Object... args) {
        if (enabled) {
            Log.e(tag, format(message, args), error);
        }
    }

    public static void logException(Throwable error, String message, Object... args) {
        error(error, message, args);
    }

    /**
     * A request's timeline: each record(name, threadId) notes a step and when it happened;
     * record(header) logs the steps with the time between them, under the header, and starts over.
     */
    public static class Marker {
        /** Whether requests keep timelines at all. */
        public static boolean enabled = Log.isLoggable(tag, Log.VERBOSE);

        public boolean started;
        public String url;

        private final java.util.List<Object[]> steps = new java.util.ArrayList<>();

        public synchronized void record(String name, long threadId) {
            steps.add(new Object[]{name, threadId, android.os.SystemClock.elapsedRealtime()});
        }

        public synchronized void record(String header) {
            if (steps.isEmpty()) {
                return;
            }
            long first = (Long) steps.get(0)[2];
            long last = (Long) steps.get(steps.size() - 1)[2];
            Log.d(tag, String.format(java.util.Locale.US, "(%-4d ms) %s", last - first, header));
            long previous = first;
            for (Object[] step : steps) {
                long time = (Long) step[2];
                Log.d(tag, String.format(java.util.Locale.US, "(+%-4d) [%2d] %s", time - previous, (Long) step[1], step[0]));
                previous = time;
            }
            steps.clear();
        }
    }
}
