/*
 * Reports whether the app's ApplicationInfo has FLAG_DEBUGGABLE set. A null context or any
 * exception along the way yields false.
 */
package com.iqiyi.muses.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class DebugKt {
    public static final boolean isApkDebuggable(Context context) {
        Object result;
        try {
            Intrinsics.checkNotNull(context);
            result = Boolean.valueOf((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Throwable th) {
            // The failure is wrapped the way kotlin.Result stores it, so the instanceof check
            // below can swap in the default.
            result = ResultKt.createFailure(th);
        }
        Boolean defaultValue = false;
        Object value = result;
        if ((value instanceof Result.Failure)) {
            value = defaultValue;
        }
        return ((Boolean) value).booleanValue();
    }
}
