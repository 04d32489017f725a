package pingback.context;

import fingerprint.core.FingerPrintUtils;

/**
 * EMPTY is shared, so defaultUsed acts as one flag for every holder of it.
 */
public final class EmptyContextParams extends ContextParams {
    public boolean defaultUsed;

    // shared empty params
    public static final ContextParams EMPTY = new EmptyContextParams();

    public EmptyContextParams() {
        defaultUsed = false;
    }

    /**
     * logs that no context is set; reports the use of the default context only once.
     */
    public final String warnIfUnset() {
        // The exception log runs on every call; only the error report below is once-only.
        FingerPrintUtils.logExceptionWithTag("PingbackManager", new IllegalArgumentException("PingbackContext is NOT SET!"));
        if (!defaultUsed) {
            if (FingerPrintUtils.pingbackLogger != null) {
                FingerPrintUtils.logPingbackError("PM_PingbackContext_Uninitialized",
                        "Default PingbackContext is used.", new Exception(), false, 100);
            }
            defaultUsed = true;
        }
        // Always returns "", so callers can return its result directly.
        return "";
    }
}
