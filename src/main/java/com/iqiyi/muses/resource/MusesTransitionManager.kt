/*
 * Fetches transition categories, paged lists and batches through one shared TransitionRequester,
 * passes the results to a MusesCallback, and downloads transition archives into the transition
 * cache directory for the given context. List and batch results get each item's local cache path
 * filled in before the callback runs, so callers can see where the zip file would be stored. Both
 * failure responses and thrown exceptions are reported through onFailure; for exceptions, the
 * exception's simple class name is used as the code.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.data.entity.BatchList
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesTransitionCacheDir
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.iqiyi.muses.resource.transition.http.TransitionRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

object MusesTransitionManager {

    /**
     * One extension is used both to build local paths and to download, so a downloaded file ends
     * up at the path filled into list items.
     */
    const val EXTENSION = "zip"

    @JvmField
    val requester = TransitionRequester()

    /**
     * Items whose getCachedFileName returns null are skipped and get no local path.
     */
    private fun fillLocalPath(list: List<MusesTransition>, context: Context) {
        list.forEach {
            it.getCachedFileName()?.let { fileName ->
                it.fillLocalPath(getMusesTransitionCacheDir(context), fileName, EXTENSION)
            }
        }
    }

    fun getCategories(subType: String, callback: MusesCallback<MusesResCategoryList>) {
        requester.getCategoryList(subType) {
            onSuccess { callback.onSuccess(it.data) }
            onFailure { callback.onFailure(it.code, it.msg) }
            onError { callback.onFailure(it.javaClass.simpleName, it.message) }
        }
    }

    fun getList(
        context: Context,
        subType: String,
        rankType: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesTransition>>
    ) {
        requester.getList(subType, rankType, page, pageSize) {
            onSuccess { response ->
                val data = response.data
                // If the response body or its list is null, path filling is skipped and the null
                // data still goes to onSuccess.
                data?.list?.let { fillLocalPath(it, context) }
                callback.onSuccess(data)
            }
            onFailure { callback.onFailure(it.code, it.msg) }
            onError { callback.onFailure(it.javaClass.simpleName, it.message) }
        }
    }

    fun getBatch(
        context: Context,
        itemIds: List<Int>,
        callback: MusesCallback<BatchList<MusesTransition>>
    ) {
        requester.getListByIds(itemIds) {
            onSuccess { response ->
                val data = response.data
                data?.list?.let { fillLocalPath(it, context) }
                callback.onSuccess(data)
            }
            onFailure { callback.onFailure(it.code, it.msg) }
            onError { callback.onFailure(it.javaClass.simpleName, it.message) }
        }
    }

    fun loadResource(
        context: Context,
        res: MusesTransition,
        callback: MusesDownloadCallback
    ) {
        // The load is reported to stats before the download starts, whatever the download's
        // outcome.
        MusesStats.resStats.sendOnLoad(ResType.TRANSITION, res.resId.toString())
        loadResource(res, getMusesTransitionCacheDir(context), EXTENSION, callback)
    }

}
