/*
 * Configures the camera module. Every init overload ends by storing one IMusesCameraInitCallback
 * in MusesCameraConfig. A bare licence path, or a context plus path, is first wrapped in a fixed
 * callback. Calling init again replaces the earlier configuration. A static debug flag is kept
 * apart from that configuration.
 */
package com.iqiyi.muses.camera;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MusesCameraManager {
    public static final MusesCameraManager INSTANCE = new MusesCameraManager();

    public static boolean debug = false;

    private MusesCameraManager() {
    }

    public final boolean getDebug() {
        return debug;
    }

    public final void setDebug(boolean value) {
        debug = value;
    }

    public final void init(@NotNull String licencePathFromAssets) {
        // Throws before any state changes if the path is null, so the previous config stays in
        // place.
        Intrinsics.checkNotNullParameter(licencePathFromAssets, "licencePathFromAssets");
        init(new MusesCameraManager$init$1(licencePathFromAssets));
    }

    public final void init(@NotNull Context context, @NotNull String licencePathFromAssets) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(licencePathFromAssets, "licencePathFromAssets");
        init(new MusesCameraManager$init$2(context, licencePathFromAssets));
    }


    /**
     * Both arguments are null-checked, then only config is passed to the single-argument overload.
     */
    public final void init(@NotNull IMusesCameraInitCallback config, @NotNull MusesBeautyApi api) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(api, "api");
        init(config);
    }

    public final void init(@NotNull IMusesCameraInitCallback config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Overwrites any earlier callback; from then on MusesCameraConfig getters read this one.
        MusesCameraConfig.INSTANCE.setConfig$musescamera_release(config);
    }
}
