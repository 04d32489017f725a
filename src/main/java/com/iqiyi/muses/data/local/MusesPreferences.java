/*
 * Creates Preference delegates stored under the "muses_pref" name, using the context from init or,
 * failing that, from MusesContext.
 */
package com.iqiyi.muses.data.local;

import android.content.Context;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.utils.Preference;

import kotlin.jvm.internal.Intrinsics;

public final class MusesPreferences {
    public static final MusesPreferences INSTANCE = new MusesPreferences();
    public static Context context;
    public static final String PREFS_NAME = "muses_pref";

    public final void init(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        context = appContext;
    }

    public final <T> Preference<T> pref(T t) {
        Context appContext = context;
        if (appContext == null) {
            appContext = MusesContext.INSTANCE.getAppContext();
            Intrinsics.checkNotNull(appContext);
        }
        // Each call builds a new Preference with an empty name, the given default and PREFS_NAME.
        return new Preference<>(appContext, "", t, PREFS_NAME, false);
    }
}
