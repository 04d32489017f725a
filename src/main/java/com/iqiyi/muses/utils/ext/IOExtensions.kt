/*
 * Copies bytes from an input stream to an output stream through buffered wrappers, and uses that
 * to copy an asset into a file. writeTo reads chunks of bufferSize bytes while the wrappers buffer
 * DEFAULT_BUFFER_SIZE. It closes the original streams only as its two flags ask, even when the
 * copy throws.
 */
package com.iqiyi.muses.utils.ext

import android.content.res.AssetManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.writeTo(
    outputStream: OutputStream,
    bufferSize: Int = 2048,
    closeInput: Boolean = true,
    closeOutput: Boolean = true
) {
    val buf = ByteArray(bufferSize)
    val bufferedInput =
        if (this is BufferedInputStream) this else BufferedInputStream(this, DEFAULT_BUFFER_SIZE)
    val bufferedOutput = if (outputStream is BufferedOutputStream) outputStream else BufferedOutputStream(
        outputStream,
        DEFAULT_BUFFER_SIZE
    )

    var bytesRead: Int
    try {
        while (bufferedInput.read(buf).also { bytesRead = it } != -1) {
            bufferedOutput.write(buf, 0, bytesRead)
        }
        // The wrapper itself is never closed, so without this flush its buffered bytes would be
        // lost when only the underlying stream is closed.
        bufferedOutput.flush()
    } finally {
        if (closeInput) {
            this.close()
        }
        if (closeOutput) {
            outputStream.close()
        }
    }
}


fun AssetManager.copyFile(assetsFilePath: String, targetFile: File) {
    val inputStream = open(assetsFilePath)
    val outputStream = FileOutputStream(targetFile)
    // The default flags close both the asset stream and the file stream.
    inputStream.writeTo(outputStream)
}
