/*
 * Process-wide singleton for the resource layer, created in the static initializer behind a
 * private constructor. init only checks the context is non-null and logs a debug line; it does not
 * keep the context.
 */
package com.iqiyi.muses.resource;

import android.content.Context;

import com.iqiyi.muses.resource.utils.MusesResLogKt;

import kotlin.jvm.internal.Intrinsics;

public final class MusesResourceManager {

    public static final MusesResourceManager INSTANCE;
    public static final String TAG = "MusesResourceManager";

    public final void init(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        MusesResLogKt.debug(TAG, "init");
    }

    private MusesResourceManager() {
    }

    static {
        MusesResourceManager musesResourceManager = new MusesResourceManager();
        INSTANCE = musesResourceManager;
    }
}
