/*
 * Holds the process application Context in a static field, filled from a caller's context or,
 * failing that, by reflecting on android.app.ActivityThread. bindContext stores the application
 * context of what it is given, and getAppContext falls back to reflection when nothing was bound.
 * Reflection only runs while the field is null. A failed lookup leaves the field null, so
 * getAppContext can still return null.
 */
package com.iqiyi.muses.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.iqiyi.muses.utils.MusesLoggerKt;

import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public final class MusesContext {

    public static final MusesContext INSTANCE = new MusesContext();

    public static final String TAG = "MusesContext";

    /**
     * Written directly by bindContext and under the instance lock by getSystemContext.
     */
    public static Context innerAppContext;

    private MusesContext() {
        // NO-OP
    }

    public final void bindContext(@Nullable Context context) {
        if (context == null) {
            MusesLoggerKt.warn(TAG, "bindContext param context is null, just ignore");
            bindSystemContext();
        } else {
            // Taking getApplicationContext keeps an Activity passed here from being held in the
            // static field.
            innerAppContext = context.getApplicationContext();
        }
    }

    public final Context getAppContext() {
        if (innerAppContext == null) {
            MusesLoggerKt.warn(TAG, "MusesContext#bindContext not called by app, use system context fallback");
            bindSystemContext();
        }
        return innerAppContext;
    }

    private synchronized void bindSystemContext() {
        // Checked again under the lock so a context bound in the meantime is not overwritten by
        // reflection.
        if (innerAppContext != null) {
            MusesLoggerKt.verbose(TAG, "MusesContext#appContext has initialized");
        } else {
            MusesLoggerKt.warn(TAG, "try init MusesContext#appContext by reflect ActivityThread");
            getSystemContext();
        }
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    @Nullable
    final synchronized Context getSystemContext(){
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method getActivityThread = cls.getDeclaredMethod("currentActivityThread");
            getActivityThread.setAccessible(true);
            Object at = getActivityThread.invoke(null);
            Method getApplication = cls.getDeclaredMethod("getApplication");
            getApplication.setAccessible(true);
            Object application = getApplication.invoke(at);
            // A null or non-Application result leaves the field unchanged and is returned as null.
            Application context = application instanceof Application ? (Application) application : null;
            if (context != null) {
                MusesLoggerKt.debug(TAG, "getSystemContext() success from ActivityThread");
                innerAppContext = context;
            }
            return context;
        } catch (Throwable e) {
            MusesLoggerKt.warn(TAG, "getSystemContext", e);
            return null;
        }
    }
}
