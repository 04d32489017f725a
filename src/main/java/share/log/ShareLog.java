/*
 * Sends share log lines to both DebugLog2's debug output and LogFacade's error log under the fixed
 * tag "QYSHARE", with the caller's tag as the next argument. isEnabled reports DebugLog2's flag.
 */
package share.log;

import log.core.DebugLog2;
import log.facade.LogFacade;

public class ShareLog {
    private static final String TAG = "QYSHARE";
    public static ShareLogger logger = new ShareLogger();

    public static boolean isEnabled() {
        if (logger == null) {
            throw null;
        }
        return DebugLog2.enabled;
    }

    /**
     * A null argument is ignored, so setLogger never stores null.
     */
    public static void setLogger(ShareLogger newlogger) {
        if (newlogger != null) {
            logger = newlogger;
        }
    }

    public static void log(String tag, Object... messages) {
        if (logger == null) {
            throw null;
        }
        DebugLog2.debugArgs(tag, messages);
        LogFacade.logError(TAG, tag, messages);
    }
}
