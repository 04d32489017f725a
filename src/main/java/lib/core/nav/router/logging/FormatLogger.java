package lib.core.nav.router.logging;

import lib.video.router.core.util.RouteLogger;

/** The router's formatted log lines ("%s" and the like, as String.format takes them). */
public final class FormatLogger {
    private FormatLogger() {
    }

    public static void log(String format, Object... args) {
        if (RouteLogger.logEnabled) {
            RouteLogger.logDebug("QYRouter", args.length == 0 ? format : String.format(format, args));
        }
    }
}
