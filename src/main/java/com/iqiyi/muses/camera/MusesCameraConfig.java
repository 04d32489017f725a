/*
 * Null-safe facade over the one IMusesCameraInitCallback that MusesCameraManager.init stores
 * statically. With no callback registered the context is null and every path is an empty string.
 * Strings a callback returns as null also become empty.
 */
package com.iqiyi.muses.camera;

import android.content.Context;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusesCameraConfig implements IMusesCameraInitCallback {
    public static final MusesCameraConfig INSTANCE = new MusesCameraConfig();

    /**
     * Replaced on every init call, so the last registration wins.
     */
    public static IMusesCameraInitCallback config = null;

    private MusesCameraConfig() {
        // NO-OP
    }

    @Nullable
    @Override
    public Context getAppContext() {
        // Unlike the string getters, this passes null through when no callback is set or the
        // callback returns null.
        return config != null ? config.getAppContext() : null;
    }

    @NotNull
    @Override
    public String getLicencePathFromAssets() {
        return config != null ? Objects.requireNonNullElse(config.getLicencePathFromAssets(), "") : "";
    }

    @NotNull
    @Override
    public String getArRootDir() {
        return config != null ? Objects.requireNonNullElse(config.getArRootDir(), "") : "";
    }

    @NotNull
    @Override
    public String getSoRootDir() {
        return config != null ? Objects.requireNonNullElse(config.getSoRootDir(), "") : "";
    }

    public final IMusesCameraInitCallback getConfig$musescamera_release() {
        return config;
    }

    /**
     * MusesCameraManager.init registers its callback through this setter.
     */
    public final void setConfig$musescamera_release(IMusesCameraInitCallback config) {
        MusesCameraConfig.config = config;
    }
}
