package com.iqiyi.muses.camera.core;

/**
 * Holds the log tag used by every ArSessionProxy debug call.
 */
public final class ArSessionProxyKt {

    /**
     * The tag for log
     */
    public static final String TAG = "ArSessionProxy";
}
