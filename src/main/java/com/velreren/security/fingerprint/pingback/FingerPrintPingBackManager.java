package com.velreren.security.fingerprint.pingback;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

/** Reports the failures of the fingerprint code (storage, HTTP, server answers) to its log. */
public final class FingerPrintPingBackManager {
    public static final String TAG = "FingerPrintPingBack";

    private FingerPrintPingBackManager() {
    }

    public static void sendWithSaveDfpError(String key, String value, String message) {
        FpDebugLog.log(TAG, "save error, key: ", key, ", value: ", value, ", ", message);
    }

    public static void sendDimenError() {
        FpDebugLog.log(TAG, "dimension error");
    }

    public static void sendWithHttpError(int code, String message) {
        FpDebugLog.log(TAG, "http error ", code, ": ", message);
    }

    public static void sendWithServerLogicError(Object code) {
        FpDebugLog.log(TAG, "server error code: ", code);
    }
}
