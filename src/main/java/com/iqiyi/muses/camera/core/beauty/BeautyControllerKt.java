/*
 * Holds a single public string constant, named as a log tag.
 */
package com.iqiyi.muses.camera.core.beauty;

public final class BeautyControllerKt {
    public static final String TAG = "BeautyController";
}
