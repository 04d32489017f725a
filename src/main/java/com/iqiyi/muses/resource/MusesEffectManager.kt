/*
 * Serves effect resources: loads one effect into the context's effect cache directory, and fetches
 * effect pages, id batches and categories through EffectRequester. Each fetch maps the requester's
 * three outcomes onto MusesCallback. Paged results get local paths from the same cache directory
 * and zip extension that loading uses, before the callback sees them.
 */
package com.iqiyi.muses.resource

import android.content.Context

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesEffectCacheDir
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.effect.http.EffectRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

object MusesEffectManager {
    private val requester = EffectRequester()

    fun loadEffect(context: Context, effect: MusesEffect, callback: MusesDownloadCallback) {
        // The load is reported to statistics before loadResource is called, with the item id as a
        // string.
        MusesStats.resStats.sendOnLoad(ResType.EFFECT, effect.itemId.toString())
        loadResource(effect, getMusesEffectCacheDir(context), EXTENSION, callback)
    }

    fun getEffectBatch(
        context: Context,
        itemIds: List<Int>,
        callback: MusesCallback<MusesResPagedList<MusesEffect>>,
    ) {
        requester.getListByIds(itemIds) {
            // Local paths are set on the response's effects in place, so the callback receives
            // them already filled; null data skips filling and passes null on.
            onSuccess { response ->
                response.data?.fillLocalPath(context)
                callback.onSuccess(response.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                // Errors have no server code, so the exception's simple class name fills the code
                // slot and its message the text.
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getEffectList(
        context: Context,
        categoryId: Long,
        page: Int,
        size: Int,
        callback: MusesCallback<MusesResPagedList<MusesEffect>>,
    ) {
        requester.getList(categoryId, page, size) {
            onSuccess { response ->
                response.data?.fillLocalPath(context)
                callback.onSuccess(response.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        // The requester gets null as its argument, and the response data reaches the callback
        // unchanged.
        requester.getCategories(null) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    internal fun MusesResPagedList<MusesEffect>.fillLocalPath(context: Context) {
        // A null list does nothing, and effects with no cached file name are skipped.
        list?.forEach { effect ->
            effect.getCachedFileName()?.let { cachedFileName ->
                effect.fillLocalPath(getMusesEffectCacheDir(context), cachedFileName, EXTENSION)
            }
        }
    }

    /**
     * Used by both loading and path filling, so they resolve to the same cached files.
     */
    const val EXTENSION = "zip"
}
