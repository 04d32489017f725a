/*
 * Reads the display's full real size from the WindowManager and exposes its width and height, and
 * copies a raw resource into a file. Each width or height read queries the display again.
 */
package com.iqiyi.muses.utils.ext

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import java.io.File

val Context.screenWidth: Int
    get() = windowSize.x

val Context.screenHeight: Int
    get() = windowSize.y

val Context.windowSize: Point
    get() {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outPoint = Point()
        display.getRealSize(outPoint)
        return outPoint
    }

/**
 * Returns the target file even when writeStream failed, because writeStream swallows its errors.
 */
fun Context.copyRawFileTo(resId: Int, target: File) =
    target.apply {
        resources.openRawResource(resId).use { rawInputStream ->
            writeStream(rawInputStream)
        }
    }
