/*
 * Opens the module's preferences file once, named by PREFS_NAME, and caches it in a static field
 * for every later caller.
 */
package com.iqiyi.muses.corefile.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class MusesCoreFilePreferences {

    public static final String PREFS_NAME = "muses_pref";

    /**
     * Filled on the first getSharedPref call; after that the cached instance is returned no
     * matmatter which Context is passed.
     */
    public static SharedPreferences sp;

    public static final MusesCoreFilePreferences INSTANCE = new MusesCoreFilePreferences();

    /**
     * The Context is only consulted when sp is still null.
     */
    public final SharedPreferences getSharedPref$musescorefile_release(Context receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$sharedPref");
        SharedPreferences sharedPreferences = sp;
        if (sharedPreferences == null) {
            Context context = receiver;
            // Only this app can read the file.
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            sp = prefs;
            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(PRE…PRIVATE).also { sp = it }");
            return prefs;
        }
        return sharedPreferences;
    }

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private MusesCoreFilePreferences() {
    }
}
