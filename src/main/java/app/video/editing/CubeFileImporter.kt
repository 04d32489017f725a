/*
 * Imports a colour lookup file chosen through a Uri. It checks the MIME type and, on Android Q and
 * later, the stream size. It then resolves the Uri to a file path, either from the provider or by
 * copying the content into the external cache. It accepts the file only if the suffix is "cube".
 * importCubeFile drives the flow through resolveFilePath, which uses cacheFileFor for copies. The
 * two share the needDelete flag, set through deleteCallback, so a copy that is rejected gets
 * removed. resultCallback runs on the Main dispatcher; toast callbacks run on the caller's
 * dispatcher.
 */
package app.video.editing

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import app.editor.MediaUriResolver
import com.iqiyi.jiandan.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * callback receives a localized toast message for each rejection. resultCallback receives the
 * resolved path and the name before its first dot, only on success.
 */
class CubeFileImporter(
    private val context: Context,
    private val uri: Uri,
    private val callback: (toastString: String) -> Unit,
    private val resultCallback: (path: String, fileName: String) -> Unit
) {

    suspend fun importCubeFile() {
        val type = context.contentResolver.getType(uri)
        // Only these two MIME types go on. Any other, including a null type where equals is false,
        // falls to the cube_file_limit toast at the end.
        if (type.equals("application/octet-stream") || type.equals("*/*")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The cursor only confirms the Uri has a row; the stream is opened only when
                // moveToFirst succeeds. The cursor is closed in finally either way. An IOException
                // yields a null stream, which later counts as size 0 and passes the check.
                val inputStream: InputStream? = context.contentResolver.query(uri, null, null, null, null)?.let {
                    try {
                        if (it.moveToFirst()) context.contentResolver.openInputStream(uri) else null
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } finally {
                        it.close()
                    }
                }
                // 文件大于2MB时提示并结束,读取大小出错时忽略
                runCatching {
                    // available() is the byte count readable without blocking, read from a stream
                    // that use then closes. A null stream gives 0. Any exception inside
                    // runCatching is swallowed, so the import continues.
                    val size = inputStream?.use { it.available() } ?: 0
                    // The limit is 2 * 2^20 = 2,097,152 bytes. A 3,000,000-byte stream shows the
                    // toast, and this return leaves importCubeFile itself because runCatching is
                    // inline.
                    if (size > 2 * 2.0.pow(20)) {
                        val toastString = context.getString(R.string.cube_file_size_limit)
                        callback.invoke(toastString)
                        return
                    }
                }
            }
            // Becomes true only when resolveFilePath copied the content into the cache rather than
            // finding an existing path.
            var needDelete = false
            val path = resolveFilePath(context, uri) {
                needDelete = true
            }
            // A null path ends the import silently, with neither callback invoked.
            path?.apply {
                val file = File(path)
                // The suffix is everything after the first dot. "warm.CUBE" passes the
                // case-insensitive check, but "my.lut.cube" yields "lut.cube" and is rejected.
                val index = file.name.indexOf(".")
                val suffix = if (index == -1) null else file.name.substring(index + 1)
                if ("cube".equals(suffix, true)) {
                    withContext(Dispatchers.Main) {
                        val name = file.name
                        // Cuts at the first dot, so "warm.cube" gives "warm" and a name with no
                        // dot is kept whole.
                        val fileName =
                            if (name.indexOf(".") == -1) name else name.substring(
                                0,
                                name.indexOf(".")
                            )
                        resultCallback.invoke(path, fileName)
                        Log.d("VideoEditingViewModel", "path = $path fileName = $fileName")
                    }
                } else {
                    // Only cache copies are deleted; files reached through their own path are
                    // never touched.
                    if (needDelete) {
                        val delete = file.delete()
                        Log.d("VideoEditingViewModel", "delete success = $delete suffix = $suffix")
                    }
                    val toastString = context.getString(R.string.cube_file_limit)
                    callback.invoke(toastString)
                }
            }
        } else {
            val toastString = context.getString(R.string.cube_file_limit)
            callback.invoke(toastString)
            Log.d("VideoEditingViewModel", "is not cube type = $type")
        }
    }

    /**
     * Maps a Uri to a readable path, or null. It invokes deleteCallback(true) only after copying
     * content into the cache.
     */
    private fun resolveFilePath(context: Context, uri: Uri, deleteCallback: (Boolean) -> Unit): String? {
        // Before API 29, document Uris from three providers are mapped by authority. An unmatched
        // authority, or a non-primary volume, falls through to the generic handling below.
        if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(context, uri)) {
            if (uri.authority == "com.android.externalstorage.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                // A docId such as "primary:Download/a.cube" gives type "primary" and the path
                // under external storage "/Download/a.cube".
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (uri.authority == "com.android.providers.downloads.documents") {
                // Non-numeric ids skip this branch and fall through to the generic handling.
                val id = DocumentsContract.getDocumentId(uri).toLongOrNull()
                if (id != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id
                    )
                    return MediaUriResolver.getDataColumnPath(context, contentUri, null, null)
                }
            } else if (uri.authority == "com.android.providers.media.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // A docId such as "image:42" selects the Images table and queries _id = "42".
                // Other types return null.
                if ("video" == type) contentUri =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI else if ("audio" == type) contentUri =
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else if ("image" == type) contentUri =
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                return if (contentUri == null) {
                    null
                } else {
                    MediaUriResolver.getDataColumnPath(
                        context,
                        contentUri,
                        MediaStore.Files.FileColumns._ID + "=?",
                        arrayOf(split[1])
                    )
                }
            }
        }
        var filePath: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // scheme不同获取文件的方式也有所不同
            var targetFile: File? = null
            if (uri.scheme.equals("file")) {
                uri.path?.let { targetFile = File(it) }
            } else if (uri.scheme.equals("content")) {
                // 先求从"_data"字段解析路径
                val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
                // The result of moveToFirst is ignored here. An empty cursor or missing column
                // throws inside the try, leaving filePath empty so the copy path below runs.
                context.contentResolver.query(uri, filePathColumn, null, null, null)?.apply {
                    moveToFirst()
                    try {
                        val columnIndex = getColumnIndex(filePathColumn[0])
                        filePath = getString(columnIndex)
                    } catch (e: Exception) {
                        filePath = ""
                    } finally {
                        close()
                    }
                }
                // A null or empty _data value sends the code on to copy the content into the
                // cache.
                if (filePath?.isNotEmpty() == true) {
                    return filePath
                }
                // "_data"为空时复制到缓存目录
                context.contentResolver.query(uri, null, null, null, null)?.apply {
                    if (moveToFirst()) {
                        val name: String =
                            getString(getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                        val inputStream = context.contentResolver.openInputStream(uri)
                        try {
                            // cacheFileFor can throw IOException. The catch below leaves
                            // targetFile null, so the method returns null.
                            val file = cacheFileFor(name)
                            FileOutputStream(file).use { fileOutputStream ->
                                inputStream?.let {
                                    // FileUtils.copy needs API 29, which this branch guarantees.
                                    // targetFile and the delete flag are set only after it
                                    // returns.
                                    FileUtils.copy(inputStream, fileOutputStream)
                                    targetFile = file
                                    inputStream.close()
                                    // 新增-需要删除的路径
                                    deleteCallback(true)
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            close()
                            runCatching { inputStream?.close() }
                        }
                    }
                }
            }
            return targetFile?.absolutePath
        } else {
            if ("content".equals(uri.scheme, ignoreCase = true)) { // 如果是content类型的Uri
                // For this authority the last path segment is returned as the path itself, without
                // any lookup or copy.
                filePath = if (uri.authority == "com.google.android.apps.photos.content") {
                    uri.lastPathSegment
                } else {
                    // The _data column is tried first; only a null result leads to copying into
                    // the cache.
                    val columnPath = MediaUriResolver.getDataColumnPath(context, uri, null, null)
                    if (columnPath == null) {
                        var targetFile: File? = null
                        context.contentResolver.query(uri, null, null, null, null)?.let {
                            if (it.moveToFirst()) {
                                val name: String = it.getString(it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                                val inputStream = context.contentResolver.openInputStream(uri)
                                try {
                                    val file = cacheFileFor(name)
                                    FileOutputStream(file).use { fileOutputStream ->
                                        inputStream?.let {
                                            // Copies in 4,096-byte chunks until read returns -1 at
                                            // end of stream.
                                            val buffer = ByteArray(4 * 1024)
                                            var read: Int = 0
                                            while (true) {
                                                read = inputStream.read(buffer)
                                                if (read != -1) {
                                                    fileOutputStream.write(buffer, 0, read)
                                                } else {
                                                    break
                                                }
                                            }
                                            targetFile = file
                                            inputStream.close()
                                            // 新增-需要删除的路径
                                            deleteCallback(true)
                                        }
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } finally {
                                    it.close()
                                    runCatching { inputStream?.close() }
                                }
                            }
                        }
                        // Null when the cursor had no row, the stream was null, or the copy
                        // failed.
                        targetFile?.absolutePath
                    } else {
                        columnPath
                    }
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) { // 如果是file类型的Uri,直接获取对应的路径
                // File Uris resolve directly to their path; any other scheme returns null.
                filePath = uri.path
            }
            return filePath
        }
    }

    /**
     * Builds the cache destination for a display name. File(name).name drops directory parts, so
     * "../x.cube" becomes "x.cube".
     */
    private fun cacheFileFor(name: String): File {
        val dir = context.externalCacheDir?.absolutePath
        val file = File(dir, File(name).name)
        // The appended separator stops a sibling such as "cache2" from matching the "cache"
        // prefix. When externalCacheDir is null, this check is skipped.
        if (dir != null && !file.canonicalPath.startsWith(File(dir).canonicalPath + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

}
