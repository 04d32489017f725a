/*
 * Small shared helpers: null-or-empty checks for collections and maps, and posting work to the
 * Android main thread.
 */
package com.iqiyi.muses.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {
    /**
     * Bound to the main looper when the class loads, so postOnUi always queues the runnable for a
     * later main-thread run, even when the caller is already on that thread.
     */
    public static Handler sHANDLER = new Handler(Looper.getMainLooper());

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static void postOnUi(Runnable runnable) {
        sHANDLER.post(runnable);
    }
}
