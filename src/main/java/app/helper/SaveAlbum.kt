@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.fry.AppHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies the file into the phone's album (DCIM/Camera) in the background. mimeType defaults to
 * the one the file's extension names; shouldScan also asks the media scanner to index the copy on
 * phones below Android 10, where the album does not see new files by itself.
 */
@JvmOverloads
fun saveToAlbumAsync(file: File, mimeType: String? = null, shouldScan: Boolean = false): Job =
    GlobalScope.launch(Dispatchers.IO) { saveToAlbumInternal(file, mimeType, shouldScan) }

/** The same as saveToAlbumAsync(this, mimeType, shouldScan). */
@JvmName("saveFileToAlbumAsync")
fun File.saveToAlbumAsync(mimeType: String? = null, shouldScan: Boolean = false): Job =
    saveToAlbumAsync(this, mimeType, shouldScan)

/** Copies the file into the album; false when there is no file or the copy fails. */
suspend fun saveToAlbumInternal(file: File?, mimeType: String?, shouldScan: Boolean): Boolean {
    if (file == null || !file.exists()) return false
    val mime = mimeType
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        ?: "video/mp4"
    val isImage = mime.startsWith("image/")
    val context = AppHolder.getApplication()
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
            }
            val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val uri = context.contentResolver.insert(collection, values) ?: return false
            context.contentResolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { it.copyTo(out) }
            } ?: return false
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
            dir.mkdirs()
            val target = File(dir, file.name)
            file.copyTo(target, overwrite = true)
            if (shouldScan) {
                withContext(Dispatchers.Main) {
                    context.sendBroadcast(
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(target))
                    )
                }
            }
        }
        true
    }.getOrDefault(false)
}
