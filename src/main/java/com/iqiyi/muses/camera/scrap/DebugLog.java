/*
 * Thin wrappers over android.util.Log that pass the tag and message through at each level without
 * condition, unlike MusesCameraLoggerKt, which checks a switch first.
 */
package com.iqiyi.muses.camera.scrap;

import android.util.Log;

public final class DebugLog {
    /**
     * Every method is static, so callers don't need this INSTANCE to log.
     */
    public static final DebugLog INSTANCE = new DebugLog();

    public static final void v(String tag,String log){
        Log.v(tag,log);
    }
    public static final void d(String tag,String log){
        Log.d(tag,log);
    }
    public static final void i(String tag,String log){
        Log.i(tag,log);
    }
    public static final void e(String tag,String log){
        Log.e(tag,log);
    }
    public static final void w(String tag,String log){
        Log.w(tag,log);
    }
}
