package com.iqiyi.muses.base;

/**
 * The host's APM trace switches: whether request tracing is on, and whether this request is
 * sampled.
 */
public interface MusesTraceCallback {
    boolean isEnableApmTrace();

    boolean isApmTraceSampled();
}
