/*
 * Logs under the AiProcessor tag only when DebugKt.isApkDebuggable holds for the app context, and
 * names a native library file.
 */
package com.iqiyi.muses.ai.common;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.utils.DebugKt;
import com.iqiyi.muses.utils.MusesLoggerKt;

public final class AiProcessorKt {
    public static final String TAG = "AiProcessor";

    public static final String EVVIVO_SO_NAME = "libwikitude.so";

    public static final void debug(String message) {
        if (DebugKt.isApkDebuggable(MusesContext.INSTANCE.getAppContext())) {
            MusesLoggerKt.debug(TAG, message);
        }
    }
}
