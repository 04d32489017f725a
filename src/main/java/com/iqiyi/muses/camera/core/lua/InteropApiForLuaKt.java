/*
 * Holds a single public string constant, named as a log tag.
 */
package com.iqiyi.muses.camera.core.lua;

public final class InteropApiForLuaKt {
    public static final String TAG = "InteropApiForLua";
}
