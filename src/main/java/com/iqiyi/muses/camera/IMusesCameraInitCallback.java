/*
 * Supplies the camera module with an app Context, a licence path in assets, and AR and
 * native-library root directories.
 */
package com.iqiyi.muses.camera;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface IMusesCameraInitCallback {
    Context getAppContext();

    @NotNull String getLicencePathFromAssets();

    @NotNull String getArRootDir();

    @NotNull String getSoRootDir();
}
