/*
 * Callback built by MusesCameraManager.init(Context, String) that returns the exact Context and
 * licence path it was given. Unlike the single-argument variant it never asks MusesContext and
 * does not switch to the application context. Both root directories are reported as empty strings,
 * which MusesCameraConfig passes through unchanged.
 */
package com.iqiyi.muses.camera;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusesCameraManager$init$2 implements IMusesCameraInitCallback {
    public final Context $context;
    public final String $licencePathFromAssets;

    public MusesCameraManager$init$2(Context context, String licencePathFromAssets) {
        this.$context = context;
        this.$licencePathFromAssets = licencePathFromAssets;
    }

    @Override // com.iqiyi.muses.camera.IMusesCameraInitCallback
    @Nullable
    public Context getAppContext() {
        // Returned as passed, so an Activity given to init stays referenced through the static
        // camera config.
        return this.$context;
    }

    @Override // com.iqiyi.muses.camera.IMusesCameraInitCallback
    @NotNull
    public String getLicencePathFromAssets() {
        return this.$licencePathFromAssets;
    }

    @Override // com.iqiyi.muses.camera.IMusesCameraInitCallback
    @NotNull
    public String getArRootDir() {
        return "";
    }

    @Override // com.iqiyi.muses.camera.IMusesCameraInitCallback
    @NotNull
    public String getSoRootDir() {
        return "";
    }
}
