/*
 * Maps numeric type ids 0 to 7 to named folders obtained from AppDirs, builds media and download
 * paths inside them, and measures or empties the app's cache folders. Each folder is resolved
 * lazily once and then reused. getFileById and getFileByIdAndName keep parallel id-to-name tables,
 * so the two must change together. Both size and clearing run over getCacheDirs: the internal
 * cache, every external cache and folder 3.
 */
package app.clip.config

import android.app.Application
import android.os.StatFs
import android.util.Log
import app.fry.AppHolder
import app.storage.AppDirs
import fingerprint.core.FingerPrintUtils
import java.io.File
import java.util.Formatter

class StorageManager2(private val application: Application) : MediaFileHelper {

    /**
     * Resolved on first access and reused afterwards; each name must match its id's entry in
     * getFileByIdAndName.
     */
    private val _publishDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "video_publish")
    }
    private val _materialDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "video_materials")
    }
    private val _videoEditDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "video_editor_work_place")
    }
    private val _cacheDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "cache_dir")
    }
    private val _templateDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "template_work_place")
    }

    private val _templateDownDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "nle")
    }

    private val _coverPathDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "cover_path")
    }

    private val _temporaryPathDir: File by lazy {
        AppDirs.getUserPreferFilesDir(application, "temporary_path")
    }

    override fun getDirectory(): String {
        // Sums every cache folder recursively and reports megabytes with two decimals. For
        // example, 5,242,880 bytes gives 5.00M, and anything below 0.01 MB (about 10 KB) gives 0M.
        var sizeCache: Long = 0
        for (dir in getCacheDirs()) {
            val dirSize: Long = computeDirSize(dir)
            sizeCache += dirSize
        }
        val sizeCacheM = sizeCache / 1024.toFloat() / 1024.toFloat()
        return if (sizeCache == 0L || sizeCacheM < 0.01
        ) "0M" else {
            val builder1 = Formatter()
            builder1.format("%.2f", sizeCacheM).toString() + "M"
        }
    }

    /**
     * Empties the cache folders (MediaFileHelper names this isExternalReady); true when the last
     * folder was deleted.
     */
    override fun isExternalReady(): Boolean {
        var deleteSuc = false
        try {
            for (dir in getCacheDirs()) {
                // An exception ends the loop, so later folders are left untouched and the flag
                // keeps the last result set before it.
                deleteSuc = dir.deleteRecursively()
            }
        } catch (e: Exception) {
            Log.w("StorageManager", "clearCache: $e")
        }

        return deleteSuc
    }

    private fun getCacheDirs(): Array<File> {
        val cacheDirs = mutableListOf<File>()
        cacheDirs.add(application.cacheDir)
        application.externalCacheDirs.forEach {
            cacheDirs.add(it)
        }
        // 3: the app's own cache directory
        cacheDirs.add(getFileById(3))
        return cacheDirs.toTypedArray()
    }


    private fun computeDirSize(dir: File): Long {
        var dirSize: Long = 0
        try {
            // A folder that lists as null counts as 0. An exception zeroes only the recursive call
            // it occurs in, so the parent keeps summing the siblings.
            val fileList = dir.listFiles() ?: return 0
            for (i in fileList.indices) {
                dirSize += if (fileList[i]
                        .isDirectory
                ) {
                    computeDirSize(
                        fileList[i]
                    )
                } else {
                    fileList[i].length()
                }
            }
        } catch (ignored: Exception) {
            return 0
        }

        return dirSize
    }

    override fun createMediaFile(
        folder: File,
        prefix: String,
        fileExtension: MediaFileHelper.MediaType
    ): File {
        // The name is the prefix, the current millis, a dot and the type's extension. Two calls in
        // the same millisecond with the same prefix and folder give the same file.
        val fileName = "$prefix${System.currentTimeMillis()}.${fileExtension.extension}"
        return File(folder, fileName)
    }

    override fun getFileById(type: Int): File {
        // Ids outside 0 to 7 throw UnsupportedOperationException; there is no fallback folder.
        return when (type) {
            0 -> _publishDir
            1 -> _materialDir
            2 -> _videoEditDir
            3 -> _cacheDir
            4 -> _templateDir
            5 -> _templateDownDir
            6 -> _coverPathDir
            7 -> _temporaryPathDir
            else -> throw UnsupportedOperationException("Unsupported type $type, type must be Type.PUBLISH, Type.MATERIAL")
        }
    }

    override fun resolveFile(folder: File, fileName: String): String {
        return getFileInDirectory(folder, fileName).absolutePath
    }

    override fun buildFileName(type: Int, prefix: String, url: String): String {
        val file = getFileById(type)
        // Names the file after the URL's last non-blank segment and falls back to the md5 of the
        // whole URL only when there is none; it is placed under the folder for type.
        return transformPath(prefix, url, FingerPrintUtils::md5)
            .let { File(file, it).absolutePath }
    }

    override fun getFileByIdAndName(type: Int, fileName: String): File {
        val dirName = when (type) {
            0 -> "video_publish"
            1 -> "video_materials"
            2 -> "video_editor_work_place"
            3 -> "cache_dir"
            4 -> "template_work_place"
            5 -> "nle"
            6 -> "cover_path"
            7 -> "temporary_path"
            else -> throw UnsupportedOperationException("Unsupported type $type, type must be Type.PUBLISH, Type.MATERIAL")
        }
        // The nested dirName/fileName path is resolved through AppDirs rather than as a child of
        // the lazy folder objects.
        val cacheName = StringBuilder(dirName).append(File.separator).append(fileName).toString()
        return AppDirs.getUserPreferFilesDir(application, cacheName)
    }

    override fun getMediaPathFor(
        folder: File,
        prefix: String,
        fileExtension: MediaFileHelper.MediaType
    ): String {
        return createMediaFile(folder, prefix, fileExtension).absolutePath
    }

    override fun getFileInDirectory(folder: File, fileName: String): File {
        return File(folder, fileName)
    }

    override fun getFileByIdNameExt(type: Int, prefix: String, fileName: String): File {
        return getFileInDirectory(getFileById(type), fileName)
    }

    override fun hasEnoughSpace(path: String, requiredSpace: Long): Boolean {
        return try {
            // Free space is block size times available blocks on the volume holding AppDirs' root
            // path. If StatFs throws, the answer is true, so callers proceed.
            val stat = StatFs(AppDirs.getRootPath(AppHolder.getApplication()))
            (stat.blockSizeLong * stat.availableBlocksLong) >= requiredSpace
        } catch (e: Exception) {
            true
        }
    }

    override fun transformPath(prefix: String, url: String, transform: (String) -> String): String {
        // Trailing slashes are skipped. For example, a/b.mp4/ splits into a, b.mp4 and an empty
        // part, so prefix v_ gives v_b.mp4. A URL made only of slashes falls back to
        // transform(url).
        val lastPathParts = url.split("/")
        val lastPath = lastPathParts.findLast { it.isNotBlank() } ?: ""
        val transformPath = if (lastPath.isNotBlank()) lastPath else transform.invoke(url)
        return prefix + transformPath
    }
}
