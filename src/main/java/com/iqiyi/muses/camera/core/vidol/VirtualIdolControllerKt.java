/*
 * Holds the tag string that VirtualIdolController passes to its debug log calls.
 */
package com.iqiyi.muses.camera.core.vidol;

public final class VirtualIdolControllerKt {
    public static final String TAG = "VirtualIdolController";
}
