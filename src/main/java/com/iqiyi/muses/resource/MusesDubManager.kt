/*
 * Fetches dub listings through DubRequester and hands them to MusesCallback, first marking which
 * of each dub's files already sit in the dub cache directory. It also downloads one dub's five
 * files on MusesResourceExecutor. getBatch and getList run fillDub on the returned list before
 * calling back, while getCategories passes its data through untouched. loadResource downloads in a
 * fixed order, writes each saved path back onto the caller's dub, and stops at the first failed
 * step. Its outcome reaches the callback on the main thread.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesDubCacheDir
import com.iqiyi.muses.resource.dub.entity.MusesDub
import com.iqiyi.muses.resource.dub.http.DubRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.MusesResourceExecutor
import com.iqiyi.muses.resource.utils.MusesResLogKt.debug
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.syncLoadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.ext.child
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MusesDubManager {
    const val TAG = "MusesDubManager"

    /**
     * Exposed to Java callers as a plain static field, and every request made here goes through
     * this one instance.
     */
    @JvmField
    val requester = DubRequester()

    /**
     * A null data or a null list is still passed to onSuccess, just without filling.
     */
    fun getBatch(context: Context, itemIds: List<Int>, callback: MusesCallback<MusesResPagedList<MusesDub>>) {
        requester.getListByIds(itemIds) {
            onSuccess {
                val pagedList = it.data
                if (pagedList?.list != null) {
                    fillDub(pagedList.list!!, context)
                }
                callback.onSuccess(pagedList)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            // Thrown errors become failures with the exception's simple class name as the code and
            // its message as the text, so onFailure covers both the requester's failure replies
            // and thrown errors.
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        requester.getCategoryList(null) {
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

    fun getList(
        context: Context,
        categoryId: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesDub>>
    ) {
        requester.getList(categoryId, page, pageSize) {
            onSuccess {
                val pagedList = it.data
                if (pagedList?.list != null) {
                    fillDub(pagedList.list!!, context)
                }
                callback.onSuccess(pagedList)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    /**
     * Progress callbacks arrive on the executor thread, while onComplete and onError are posted to
     * the main thread.
     */
    fun loadResource(context: Context, dub: MusesDub, callback: MusesDownloadCallback) {
        // 上报资源加载事件
        MusesStats.resStats.sendOnLoad(ResType.DUB, "${dub.itemId}")

        MusesResourceExecutor.submit {
            runCatching {
                val localDir = getMusesDubCacheDir(context)
                var progress = 0f
                var progressBegin = 0f

                // Each file is fetched through a fresh MusesDub whose recordFileUrl holds that
                // file's URL, and its localPath is read back afterwards as the saved path, so the
                // caller's dub keeps its own URLs and only gains local paths.
                val copiedDub1 = MusesDub(itemId = dub.itemId, subtitleList = dub.subtitleList)
                copiedDub1.recordFileUrl = dub.sampleVideoUrl
                // Every step adds a fifth of its percentage on top of where the previous step
                // ended. If each step reports up to 100, step two finishing gives 20 + 20 = 40,
                // and step five ends at 100.
                val result1 = syncLoadResource(copiedDub1, localDir, "mp4") { percentage ->
                    progress = percentage / 5
                    callback.onDownloading(progress)
                }
                // A failed check throws IllegalStateException, which runCatching turns into a
                // failed result. Later steps then never start, and paths already written onto dub
                // stay set.
                check(result1.isSuccess)
                // Only this first step also requires non-null data.
                checkNotNull(result1.data)

                dub.sampleVideoLocalPath = copiedDub1.localPath
                debug(TAG, "loadDub, step video, $progress")

                // Carries the value last reported into the next step's base, not an assumed full
                // fifth.
                progressBegin = progress

                val copiedDub2 = MusesDub(itemId = dub.itemId, subtitleList = dub.subtitleList)
                copiedDub2.recordFileUrl = dub.recordFileUrl
                val result2 = syncLoadResource(copiedDub2, localDir, "mp4") { percentage ->
                    progress = progressBegin + percentage / 5
                    callback.onDownloading(progress)
                }
                check(result2.isSuccess)

                dub.recordFileLocalPath = copiedDub2.localPath
                debug(TAG, "loadDub, step record file, $progress")

                progressBegin = progress

                val copiedDub3 = MusesDub(itemId = dub.itemId, subtitleList = dub.subtitleList)
                copiedDub3.recordFileUrl = dub.bgMusicUrl
                val result3 = syncLoadResource(copiedDub3, localDir, "mp3") { percentage ->
                    progress = progressBegin + percentage / 5
                    callback.onDownloading(progress)
                }
                check(result3.isSuccess)

                dub.bgMusicLocalPath = copiedDub3.localPath
                debug(TAG, "loadDub, step bg music, $progress")

                progressBegin = progress

                val copiedDub4 = MusesDub(itemId = dub.itemId, subtitleList = dub.subtitleList)
                copiedDub4.recordFileUrl = dub.humanVoiceUrl
                val result4 = syncLoadResource(copiedDub4, localDir, "mp3") { percentage ->
                    progress = progressBegin + percentage / 5
                    callback.onDownloading(progress)
                }
                check(result4.isSuccess)

                dub.humanVoiceLocalPath = copiedDub4.localPath
                debug(TAG, "loadDub, step human voice, $progress")

                progressBegin = progress

                val copiedDub5 = MusesDub(itemId = dub.itemId, subtitleList = dub.subtitleList)
                copiedDub5.recordFileUrl = dub.coverUrl
                val result5 = syncLoadResource(copiedDub5, localDir, "png") { percentage ->
                    progress = progressBegin + percentage / 5
                    callback.onDownloading(progress)
                }
                check(result5.isSuccess)

                dub.coverLocalPath = copiedDub5.localPath
                debug(TAG, "loadDub, step cover, $progress")

            }.run {
                // Exactly one of onComplete or onError fires, and both receive the cache
                // directory. localDir is looked up again here because the one inside runCatching
                // is out of scope.
                MainScope().launch {
                    val localDir = getMusesDubCacheDir(context)
                    if (isSuccess) {
                        callback.onComplete(localDir)
                    }
                    // A failure from any of the five steps, or from looking up the cache
                    // directory, lands here.
                    exceptionOrNull()?.let {
                        callback.onError(localDir, it)
                    }
                }
            }
        }
    }

    /**
     * For every dub, sets localPath to the cache directory itself. It then sets each file path to
     * the cached file when it exists and to null when it does not, overwriting any earlier value.
     */
    private fun fillDub(srcList: List<MusesDub>, context: Context) {
        srcList.forEach { dub ->
            dub.localPath = getMusesDubCacheDir(context).absolutePath

            // a missing url or cache name stops filling the remaining paths of this dub
            getCachedFileName(dub.sampleVideoUrl, dub.resId)?.let {
                // These extensions mirror the ones loadResource saves with (mp4, mp4, mp3, mp3,
                // png). Changing one side alone makes cached files look missing.
                getMusesDubCacheDir(context).child("$it.mp4").let { file ->
                    dub.sampleVideoLocalPath = if (file.exists()) file.absolutePath else null
                }
            } ?: return@forEach
            getCachedFileName(dub.recordFileUrl, dub.resId)?.let {
                getMusesDubCacheDir(context).child("$it.mp4").let { file ->
                    dub.recordFileLocalPath = if (file.exists()) file.absolutePath else null
                }
            } ?: return@forEach
            getCachedFileName(dub.bgMusicUrl, dub.resId)?.let {
                getMusesDubCacheDir(context).child("$it.mp3").let { file ->
                    dub.bgMusicLocalPath = if (file.exists()) file.absolutePath else null
                }
            } ?: return@forEach
            getCachedFileName(dub.humanVoiceUrl, dub.resId)?.let {
                getMusesDubCacheDir(context).child("$it.mp3").let { file ->
                    dub.humanVoiceLocalPath = if (file.exists()) file.absolutePath else null
                }
            } ?: return@forEach
            getCachedFileName(dub.coverUrl, dub.resId)?.let {
                getMusesDubCacheDir(context).child("$it.png").let { file ->
                    dub.coverLocalPath = if (file.exists()) file.absolutePath else null
                }
            }
        }
    }
}
