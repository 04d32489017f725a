/*
 * Writes the bitmap to path, as JPEG at quality 100 by default.
 */
package com.iqiyi.muses.template.utils

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

fun Bitmap.compress(path: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 100) {
    // Any failure is silently swallowed.
    runCatching {
        FileOutputStream(File(path)).use {
            compress(format, quality, it)
        }
    }
}
