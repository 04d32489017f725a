package com.velreren.security.fingerprint.wrapper.log;

import fingerprint.log.FingerPrintLogger;

/** Debug log of the device-fingerprint code, through the logger that FingerPrintDelegate sets. */
public final class FpDebugLog {
    public static IFingerPrintDebugLog logger = new FingerPrintLogger();

    private FpDebugLog() {
    }

    public static void log(String tag, Object... messages) {
        logger.log(tag, messages);
    }
}
