/*
 * Receives the preload completion and ignores both the success flag and the source path.
 */
package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.core.callback.ITaskPreloadCallback

private class PreloadResourceCallback : ITaskPreloadCallback {
    override fun preloadEnd(success: Boolean, sourcePath: String) {
        // do nothing
    }
}
