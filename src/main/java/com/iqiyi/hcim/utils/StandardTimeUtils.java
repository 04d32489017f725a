package com.iqiyi.hcim.utils;

import android.content.Context;

/**
 * The server's clock as this device sees it: the device clock corrected by the offset learned at
 * the last sync. Until a sync sets the offset, it is the device clock.
 */
public class StandardTimeUtils {

    public static volatile long offsetMillis;

    public static long getStandardTime() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** Records the server time now, so that getStandardTime follows the server's clock. */
    public static void setServerTime(long serverTimeMillis) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    /**
     * Called when the session starts. No time server is reached here, so the offset learned last
     * (none at first) stays.
     */
    public static void sync(Context context) {
        L.d("StandardTimeUtils sync, offset: " + offsetMillis);
    }
}
