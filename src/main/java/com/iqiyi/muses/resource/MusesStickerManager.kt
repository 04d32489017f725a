/*
 * Serves sticker resources: it fetches categories and paged sticker lists through the shared
 * requester, and it resolves sticker files in the per-context sticker cache directory. List
 * results get their local paths filled in before the callback sees them. Both failed requests and
 * thrown errors reach MusesCallback.onFailure.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesStickerCacheDir
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import com.iqiyi.muses.resource.sticker.http.StickerRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.md5

object MusesStickerManager {

    @JvmField
    val requester = StickerRequester()

    /**
     * Only items whose getCachedFileName() is non-null are touched. Each of them gets the sticker
     * cache directory, that name and a chosen file type.
     */
    internal fun fillLocalPath(list: MusesResPagedList<MusesSticker>, context: Context) {
        list.list?.forEach { item ->
            (item.getCachedFileName())?.let {
                // A frame sequence takes precedence over the cover type. For example, a sticker
                // with a frameSequenceUrl and coverFileType "png" is treated as "zip".
                val type = item.frameSequenceUrl?.let {
                    "zip"
                } ?: item.coverFileType
                item.fillLocalPath(getMusesStickerCacheDir(context), it, type)
            }
        }
    }

    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        requester.getCategories(null) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                // Thrown errors have no server code, so the exception's simple class name stands
                // in as the code.
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getStickerList(
        context: Context,
        categoryId: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesSticker>>
    ) {
        requester.getList(categoryId, page, pageSize) {
            onSuccess {
                val ret = it.data
                // A null payload skips path filling but is still delivered to onSuccess as null.
                if (ret != null) {
                    fillLocalPath(ret, context)
                }
                callback.onSuccess(ret)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun loadSticker(context: Context, stickerUrl: String, callback: MusesDownloadCallback) {
        // The cache key is the MD5 of the URL, so repeated loads of the same URL map to one file.
        val fileName = stickerUrl.md5()
        val dstFile = getMusesStickerCacheDir(context).resolve(fileName)
        // If the file already exists, the callback completes at once and no download starts.
        if (dstFile.exists()) {
            callback.onComplete(dstFile)
        } else {
            dstFile.download(stickerUrl, callback = callback)
        }
    }

    fun loadSticker(context: Context, sticker: MusesSticker, callback: MusesDownloadCallback) {
        // The load statistic is sent on every call, whether or not the file is already cached.
        MusesStats.resStats.sendOnLoad(ResType.STICKER, sticker.stickerId.toString())

        val type = sticker.frameSequenceUrl?.let {
            "zip"
        } ?: sticker.coverFileType

        loadResource(sticker, getMusesStickerCacheDir(context), type, callback)
    }

}
