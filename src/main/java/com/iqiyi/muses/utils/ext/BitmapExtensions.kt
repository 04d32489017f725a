/*
 * Writes a Bitmap to a file path through Bitmap.compress, defaulting to JPEG at quality 100.
 * compressTo throws IOException when compress reports failure and lets file-open errors propagate.
 * tryCompressTo wraps it and turns any Throwable into a false result.
 */
package com.iqiyi.muses.utils.ext

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun Bitmap.compressTo(
    path: String,
    format: CompressFormat = CompressFormat.JPEG,
    quality: Int = 100
) {
    val targetFile = File(path)
    FileOutputStream(targetFile).use { fos ->
        if (!compress(format, quality, fos)) {
            throw IOException("Bitmap compress failed: $path")
        }
    }

}

fun Bitmap.tryCompressTo(
    path: String,
    format: CompressFormat = CompressFormat.JPEG,
    quality: Int = 100
): Boolean {
    return try {
        compressTo(path, format, quality)
        true
    } catch (t: Throwable) {
        false
    }
}
