package app.webview.bridge.util.log;

import webview.util.WebViewHelper;

/** The web container's debug log: {@link WebViewHelper}'s log calls, with log for the info level. */
public class DebugLog extends WebViewHelper {
    public static void log(String tag, Object... args) {
        logInfo(tag, args);
    }
}
