/*
 * Fetches short-video categories, paged lists and batches through a single shared requester, and
 * reports each outcome to the caller's MusesCallback. A server success passes the response data to
 * onSuccess. A server failure passes its code and message to onFailure, and a thrown error passes
 * the exception's simple class name and message. Before list and batch results reach the callback,
 * each item with a cached file name gets a local path under the short-video cache directory.
 * loadResource downloads into that same directory.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.data.entity.BatchList
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesShortVideoCacheDir
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo
import com.iqiyi.muses.resource.shortvideo.http.ShortVideoRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

object MusesShortVideoManager {

  const val TAG = "MusesShortVideoManager"
  /**
   * Created once with the object, so every call on this manager goes through the same requester
   * instance.
   */
  private val requester = ShortVideoRequester()

  fun getCategories(subType: String, callback: MusesCallback<MusesResCategoryList>) {
    requester.getCategoryList(subType) {
      onSuccess {
        callback.onSuccess(it.data)
      }
      onFailure {
        callback.onFailure(it.code, it.msg)
      }
      onError {
        // The exception's simple class name stands in for a server code, so an IOException reaches
        // the caller as code "IOException".
        callback.onFailure(it::class.java.simpleName, it.message)
      }
    }

  }

  fun getList(context: Context, subType: String, category: Long, page: Int, pageSize: Int, callback: MusesCallback<MusesResPagedList<MusesShortVideo>>) {
    requester.getList(subType, category, page, pageSize) {
      onSuccess {
        // Local paths are filled before onSuccess runs, so the callback sees items that already
        // carry them; when the data or its list is null, filling is skipped and onSuccess still
        // runs.
        it.data?.list?.run { fillLocalPath(this, context) }
        callback.onSuccess(it.data)
      }
      onFailure {
        callback.onFailure(it.code, it.msg)
      }
      onError {
        callback.onFailure(it::class.java.simpleName, it.message)
      }
    }
  }

  fun getBatch(context: Context, itemIds: List<Int>, callback: MusesCallback<BatchList<MusesShortVideo>>) {
    requester.getListByIds(itemIds) {
      onSuccess {
        it.data?.list?.run { fillLocalPath(this, context) }
        callback.onSuccess(it.data)
      }
      onFailure {
        callback.onFailure(it.code, it.msg)
      }
      onError {
        callback.onFailure(it::class.java.simpleName, it.message)
      }
    }
  }

  fun fillLocalPath(list: List<MusesShortVideo>, context: Context) {
    list.forEach {
      // Items with no cached file name are left as they are.
      it.getCachedFileName()?.let { name ->
        it.fillLocalPath(getMusesShortVideoCacheDir(context), name, it.fileType)
      }
    }
  }

  fun loadResource(context: Context, res: MusesShortVideo, callback: MusesDownloadCallback) {
    // Only the "shortVideoCanvas" subtype sends a CANVAS load stat, keyed by resId; other subtypes
    // load with no stat.
    if (res.materialSubtype == "shortVideoCanvas") {
      MusesStats.resStats.sendOnLoad(ResType.CANVAS, res.resId.toString())
    }
    loadResource(res, getMusesShortVideoCacheDir(context), res.fileType, callback)
  }

}
