/*
 * Holds only one log tag constant, the string MusesCameraKotlin.
 */
package com.iqiyi.muses.camera.core;

public final class MusesCameraKotlinKt {
    public static final String TAG = "MusesCameraKotlin";
}
