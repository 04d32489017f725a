package com.velreren.security.fingerprint.wrapper.log;

import android.util.Log;

/** Debug log of the device-fingerprint code: the parts of a message are joined into one line. */
public final class FpDebugLog {
    public static final String TAG = "FingerPrint";

    private FpDebugLog() {
    }

    public static void log(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(TAG, message.toString());
    }
}
