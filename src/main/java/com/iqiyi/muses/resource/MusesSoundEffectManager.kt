/*
 * Fetches sound-effect categories, paged lists and batches through one shared requester. Server
 * successes reach the caller's MusesCallback as onSuccess with the data, server failures as
 * onFailure with code and message, and thrown errors as onFailure with the exception's simple
 * class name and message. Both list and batch results come back as MusesResPagedList, and local
 * paths under the effect cache directory are filled in before the callback runs. loadEffect always
 * sends an AUDIO_EFFECT load stat, then downloads into that same cache directory.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesEffectCacheDir
import com.iqiyi.muses.resource.soundeffect.entity.MusesSoundEffect
import com.iqiyi.muses.resource.soundeffect.http.SoundEffectRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType

object MusesSoundEffectManager {

  private val requester = SoundEffectRequester()

  fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
    // Passes null as the requester's only argument here, unlike the short-video manager, which
    // supplies a subtype.
    requester.getCategories(null) {
      onSuccess {
        callback.onSuccess(it.data)
      }
      onFailure {
        callback.onFailure(it.code, it.msg)
      }
      onError {
        // A thrown exception is reported with its simple class name in the code slot, for example
        // "SocketTimeoutException".
        callback.onFailure(it::class.java.simpleName, it.message)
      }
    }
  }

  fun getSoundEffectList(context: Context, category: Long, offset: Int, pageSize: Int, callback: MusesCallback<MusesResPagedList<MusesSoundEffect>>) {
    requester.getList(category, offset, pageSize) {
      onSuccess {
        // Hands the whole paged list to fillLocalPath, which checks its inner list for null, so a
        // null page skips filling while onSuccess still fires.
        it.data?.run { fillLocalPath(this, context) }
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

  fun getSoundEffectBatch(context: Context, itemIds: List<Int>, callback: MusesCallback<MusesResPagedList<MusesSoundEffect>>) {
    requester.getListByIds(itemIds) {
      onSuccess {
        it.data?.run { fillLocalPath(this, context) }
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

  fun fillLocalPath(list: MusesResPagedList<MusesSoundEffect>, context: Context) {
    // A page whose list is null fills nothing, and items without a cached file name are skipped.
    list.list?.forEach {
      it.getCachedFileName()?.let { name ->
        it.fillLocalPath(getMusesEffectCacheDir(context), name, it.fileType)
      }
    }
  }

  fun loadEffect(context: Context, effect: MusesSoundEffect, callback: MusesDownloadCallback) {
    // Sends the stat on every call, keyed by itemId, before the download starts, whether or not
    // the file is already cached.
    MusesStats.resStats.sendOnLoad(ResType.AUDIO_EFFECT, effect.itemId.toString())
    loadResource(effect, getMusesEffectCacheDir(context), effect.fileType, callback)
  }

}
