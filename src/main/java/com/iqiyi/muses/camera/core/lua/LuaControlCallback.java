/*
 * Declares callbacks for a screenshot start command and for screenshot completion with a success
 * flag and error text.
 */
package com.iqiyi.muses.camera.core.lua;

import com.iqiyi.muses.camera.data.entity.LuaScreenshotCommand;

public interface LuaControlCallback {
    void onScreenshotEnd(boolean succ, String errorMessage);

    void onScreenshotStart(LuaScreenshotCommand screenshotCommand);
}
