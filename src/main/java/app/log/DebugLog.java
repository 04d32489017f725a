package app.log;

import log.core.DebugLog2;

/** The app's debug log: {@link DebugLog2}'s calls, with info taking several parts. */
public class DebugLog extends DebugLog2 {
    /** Guards costly debug messages; off unless set. */
    public static boolean isDebuggable = false;

    public static void info(String tag, Object... args) {
        infoArgs(tag, args);
    }

    /** Logs the parts at the debug level. */
    public static void log(String tag, Object... args) {
        debugArgs(tag, args);
    }
}
