/*
 * Holds the log tag used by the frame-getter converter's bitmap failure warning.
 */
package com.iqiyi.muses.core.converter;

public final class INLEFrameGetterListenerConverterKt {
    public static final String TAG = "INLEFrameGetterListenerConverter";
}
