/*
 * Declares the single outlet that receives JSON command strings meant for Lua.
 */
package com.iqiyi.muses.camera.core.lua;

public interface ClientInteropApiCallback {
    void sendCommandToLua(String json);
}
