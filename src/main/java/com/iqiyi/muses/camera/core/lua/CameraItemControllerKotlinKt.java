/*
 * Holds the tag string that CameraItemControllerKotlin passes to its debug and warn log calls.
 */
package com.iqiyi.muses.camera.core.lua;

public final class CameraItemControllerKotlinKt {
    public static final String TAG = "CameraItemControllerKotlin";
}
