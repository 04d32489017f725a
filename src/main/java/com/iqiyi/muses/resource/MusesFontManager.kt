/*
 * Fetches font categories and paged font lists through a FontRequester, and downloads font
 * resources into a local cache directory. List results get a default subType and a localPath
 * pointing at any cached file. Loading checks the cache first, then downloads a zip, and for plain
 * fonts in format 0 unzips it and returns the ttf inside. The deprecated public overloads all
 * funnel into the private getFontList and loadFont, passing fontFormat 0 or 1, and report results
 * through callbacks or a lambda.
 */
package com.iqiyi.muses.resource

import android.content.Context
import android.graphics.Typeface
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.SimpleMusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesFontCacheDir
import com.iqiyi.muses.resource.font.entity.MusesFont
import com.iqiyi.muses.resource.font.http.FontRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.ext.unzipOrThrow
import java.io.File

object MusesFontManager {

    /**
     * Values compared against MusesFont.subType; when loading, any other value, including null, is
     * handled as font art and expected as a zip.
     */
    object SubType {
        const val FONT = "font"
        const val FONT_EFFECT = "fontEffects"
    }


    /**
     * Appended to the cache directory path to name both the download target and the cached zip
     * result.
     */
    const val EXTENSION_ZIP = "zip"

    @JvmField
    val requester: FontRequester = FontRequester()

    // region api mark As Deprecated
    @Deprecated("1. 拿掉subType，由上层重载处理", ReplaceWith("getRecCategories(SubType.FONT, callback)"))
    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        return getCategories(SubType.FONT, callback)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("getRecList(categoryId, page, pageSize, SubType.FONT, callback)"))
    fun getFontList(
        context: Context,
        categoryId: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesFont>>
    ) {
        // With fontFormat 0, plain fonts are resolved to a ttf inside their unzipped cache
        // directory.
        return getFontList(context, categoryId, page, pageSize, SubType.FONT, 0, callback)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("getRecList(categoryId, page, pageSize, SubType.FONT_EFFECT, callback)"))
    fun getFontListZip(
        context: Context,
        categoryId: Long, page: Int, pageSize: Int,
        subType: String,
        callback: MusesCallback<MusesResPagedList<MusesFont>>
    ) {
        // With fontFormat 1, FONT items keep the downloaded zip as their result instead of being
        // unzipped.
        return getFontList(context, categoryId, page, pageSize, subType, 1, callback)
    }

    @Deprecated(
        "2. 删除",
        ReplaceWith("this.loadRes(FontOld(downloadUrl = fontUrl), callback)")
    )
    fun loadFont(context: Context, fontUrl: String, callback: MusesDownloadCallback) {
        // Wraps the URL in a MusesFont whose other constructor arguments are null, then loads it
        // in format 0.
        loadFont(context, MusesFont(null, null, fontUrl, null, null, null), 0, callback)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("loadRes<Any>(font, callback)"))
    fun loadFontZip(context: Context, font: MusesFont, callback: MusesDownloadCallback) {
        loadFont(context, font, 1, callback)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("getRecCategories(subType, callback)"))
    fun getCategories(subType: String, callback: MusesCallback<MusesResCategoryList>) {
        requester.getCategories(subType) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                // Thrown exceptions have no server code, so the exception's simple class name is
                // reported as the code.
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("getRecList(categoryId, page, pageSize, subType, callback)"))
    fun getFontList(
        context: Context,
        categoryId: Long,
        page: Int,
        pageSize: Int,
        subType: String,
        callback: MusesCallback<MusesResPagedList<MusesFont>>
    ) {
        return getFontList(context, categoryId, page, pageSize, subType, 0, callback)
    }

    @Deprecated("1. 删除，里面有重载的 api", ReplaceWith("loadRes<Any>(font, callback)"))
    fun loadFont(context: Context, font: MusesFont, callback: MusesDownloadCallback) {
        loadFont(context, font, 0, callback)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("this.loadRes<Typeface?>(MusesFont(downloadUrl=fontUrl))"))
    fun loadFont(context: Context, fontUrl: String, block: (Typeface?) -> Unit) {
        loadFont(context, MusesFont(null, null, fontUrl, null, null, null), block)
    }

    @Deprecated("1. 删除，js有相同的api", ReplaceWith("loadRes<Typeface?>(font)"))
    fun loadFont(
        context: Context,
        font: MusesFont,
        block: (Typeface?) -> Unit
    ) {
        loadFont(context, font, object : SimpleMusesDownloadCallback() {
            override fun onComplete(file: File) {
                // The result file goes straight to Typeface.createFromFile, and any download error
                // yields null.
                block(Typeface.createFromFile(file))
            }

            override fun onError(file: File, exception: Throwable) {
                block(null)
            }
        })
    }
    // endregion

    private fun getFontList(
        context: Context,
        categoryId: Long,
        page: Int,
        pageSize: Int,
        subType: String,
        @MusesFont.FontFormat fontFormat: Int,
        callback: MusesCallback<MusesResPagedList<MusesFont>>
    ) {
        requester.getList(categoryId, page, pageSize, subType) {
            onSuccess { response ->
                val data = response.data
                // 未带 subType 的条目使用请求时的 subType
                data?.list?.forEach {
                    if (it.subType == null) {
                        it.subType = subType
                    }
                }
                // Runs after the subType defaulting above, because fillLocalPath branches on
                // subType.
                data?.let { fillLocalPath(it, context, fontFormat) }
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun loadFont(
        context: Context,
        font: MusesFont,
        @MusesFont.FontFormat fontFormat: Int,
        callback: MusesDownloadCallback
    ) {
        val fontCacheDir = getMusesFontCacheDir(context)
        // A blank URL counts as missing; no file exists yet, so the error is reported against the
        // cache directory.
        val fontUrl: String? = font.fontUrl.takeUnless { it.isNullOrBlank() }
        if (fontUrl == null) {
            callback.onError(fontCacheDir, NullPointerException("fontUrl is null or blank"))
            return
        }

        // This name is used for both the unzip directory and the zip file, so a name "abc" gives
        // cacheDir/abc and cacheDir/abc.zip.
        val fontDirName: String? = font.getCachedFileName()
        if (fontDirName == null) {
            callback.onError(fontCacheDir, NullPointerException("fontDirName is null"))
            return
        }

        val fontDir: File = fontCacheDir.resolve(fontDirName)
        // Computes the expected cached result. For FONT in format 0 it is a ttf inside fontDir, or
        // null if none is found. Otherwise it is the fontDir path plus ".zip". Each branch also
        // reports a load statistic for its resource type.
        var fontFile: File? = when (font.subType) {
            SubType.FONT -> {
                MusesStats.resStats.sendOnLoad(ResType.FONT, font.fontId.toString())
                if (fontFormat == 0) fontDir.fontFile() else File("${fontDir.absolutePath}.$EXTENSION_ZIP")
            }
            SubType.FONT_EFFECT -> {
                MusesStats.resStats.sendOnLoad(ResType.FONT_EFFECT, font.fontId.toString())
                File("${fontDir.absolutePath}.$EXTENSION_ZIP")
            }
            else -> {
                MusesStats.resStats.sendOnLoad(ResType.FONT_ART, font.fontId.toString())
                File("${fontDir.absolutePath}.$EXTENSION_ZIP")
            }
        }

        // A cache hit completes at once without downloading; a null fontFile always falls through
        // to the download.
        if (fontFile?.exists() == true) {
            callback.onComplete(fontFile)
            return
        }

        // 需要先下载
        val downloadFile = fontCacheDir.resolve("$fontDirName.$EXTENSION_ZIP")
        downloadFile.download(fontUrl, callback = object : MusesDownloadCallback {
            override fun onAbort(file: File) {
                callback.onAbort(file)
            }

            override fun onComplete(file: File) {
                runCatching {
                    // The ttf lookup is repeated because before the download fontDir held no ttf,
                    // so fontFile was null. The zip is deleted only after a successful unzip.
                    if (font.isExpectTtf(fontFormat)) {
                        // 需要解压
                        file.unzipOrThrow(fontDir.absolutePath)
                        file.delete()

                        fontFile = fontDir.fontFile()
                    }

                    // Unzip failures and a missing result are both caught by runCatching and
                    // reported through onError with the downloaded file.
                    val resultFile = fontFile ?: throw IllegalStateException("fontFile is null")
                    if (!resultFile.exists()) throw IllegalStateException("${fontFile} is not exist")
                    resultFile
                }.onSuccess {
                    callback.onComplete(it)
                }.onFailure {
                    callback.onError(file, it)
                }
            }

            override fun onDownloading(progress: Float) {
                callback.onDownloading(progress)
            }

            override fun onError(file: File, exception: Throwable) {
                callback.onError(file, exception)
            }
        })
    }

    internal fun fillLocalPath(
        fontPagedList: MusesResPagedList<MusesFont>,
        context: Context,
        @MusesFont.FontFormat fontFormat: Int,
    ) {
        // A null list is skipped entirely; each item is checked independently.
        fontPagedList.list?.forEach {
            // 如果文件夹名称为null, 则不需要检查
            val fontDirName: String? = it.getCachedFileName()
            if (fontDirName == null) {
                return@forEach
            }

            // 判断本地文件是否存在
            if (it.subType == SubType.FONT && fontFormat == 0) {
                // 字体
                it.localPath = getMusesFontCacheDir(context).resolve(fontDirName).fontFile()?.takeIf { it.exists() }?.absolutePath
            } else {
                // Zip-based resources are passed to the shared utility with the cache directory,
                // the directory name and the zip extension.
                it.fillLocalPath(getMusesFontCacheDir(context), fontDirName, EXTENSION_ZIP)
            }
        }
    }

    /**
     * Returns the first regular file whose name ends in "ttf", ignoring case. Returns null if the
     * receiver is not a readable directory (listFiles gives null) or no file matches.
     */
    internal fun File.fontFile(): File? {
        return listFiles()?.find { it.name.endsWith("ttf", ignoreCase = true) && it.isFile }
    }

    /**
     * 期待下载的文件是 ttf 文件
     */
    internal fun MusesFont.isExpectTtf(fontFormat: Int): Boolean {
        // Both conditions are required, so only plain fonts requested in format 0 are unzipped
        // after download; all other cases keep the zip.
        return subType == SubType.FONT && fontFormat == 0
    }
}
