/*
 * Callback built by MusesCameraManager.init(String). It carries only the licence path and asks
 * MusesContext for the Context on each request, so a later bindContext or reflection fallback is
 * picked up. Both root directories are reported as empty strings, which MusesCameraConfig passes
 * through unchanged.
 */
package com.iqiyi.muses.camera;

import android.content.Context;

import com.iqiyi.muses.base.MusesContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusesCameraManager$init$1 implements IMusesCameraInitCallback {
    public final String $licencePathFromAssets;

    public MusesCameraManager$init$1(String licencePathFromAssets) {
        this.$licencePathFromAssets = licencePathFromAssets;
    }

    @Override // com.iqiyi.muses.camera.IMusesCameraInitCallback
    @Nullable
    public Context getAppContext() {
        // Looked up on every call rather than captured, so it can be null until MusesContext has a
        // context.
        return MusesContext.INSTANCE.getAppContext();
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
