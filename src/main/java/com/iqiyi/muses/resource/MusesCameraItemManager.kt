/*
 * Fetches camera-item metadata from a remote requester and downloads an item together with its
 * audio, filter and AI resources into local cache directories. The list and lookup methods turn
 * the requester's success, failure and error branches into a MusesCallback, filling local paths on
 * returned items first. A full load runs on MusesResourceExecutor as a chain of blocking downloads
 * whose progress is split into equal shares, and any failed check stops the chain. The result is
 * handed back through a coroutine launched on this object's MainScope.
 */
package com.iqiyi.muses.resource

import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesFilterFilesDir
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesAudioCacheDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesCameraItemCacheDir
import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.cameraitem.entity.AiConfig
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.cameraitem.http.CameraItemRequester
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.MusesResourceExecutor
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.MusesResLogKt.debug
import com.iqiyi.muses.resource.utils.downloadExtraModels
import com.iqiyi.muses.resource.utils.downloadLocalAiResFiles
import com.iqiyi.muses.resource.utils.downloadSoLibs
import com.iqiyi.muses.resource.utils.fillAiResLocalPath
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.parseAiConfig
import com.iqiyi.muses.resource.utils.syncLoadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.md5
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Delegating to MainScope means every launch here runs on the main dispatcher, which is where
 * loadCameraItem delivers completion and errors.
 */
internal object MusesCameraItemManager : CoroutineScope by MainScope() {

    const val TAG = "MusesCameraItemManager"

    /**
     * Extension used for item, filter and AI zip downloads; audio uses the audio info's own file
     * type instead.
     */
    const val EXTENSION = "zip"

    private val requester = CameraItemRequester()

    /**
     * Items whose cached file name is null keep no local paths; a null list does nothing.
     */
    private fun MusesResPagedList<MusesCameraItem>.fillLocalPath(context: Context) {
        list?.forEach {
            val cachedFileName = it.getCachedFileName()
            if (cachedFileName != null) {
                it.fillLocalPath(getMusesCameraItemCacheDir(context), cachedFileName, EXTENSION)
                it.fillAiResLocalPath(getMusesCameraItemCacheDir(context), EXTENSION)
            }
        }
    }

    /**
     * A null record or one with a null or blank resUrl counts as absent, so it is neither
     * downloaded nor counted in the progress shares.
     */
    private fun MusesCacheData?.isNullOrInvalid(): Boolean {
        return this == null || resUrl.isNullOrBlank()
    }

    /**
     * Server failures pass their code and message; thrown errors use the exception's simple class
     * name as the code.
     */
    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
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

    /**
     * A null data payload reaches onSuccess as null; otherwise local paths are filled before the
     * callback sees the list.
     */
    fun getItemBatch(context: Context, itemIds: List<Int>, callback: MusesCallback<MusesResPagedList<MusesCameraItem>>) {
        requester.getListByIds(itemIds) {
            onSuccess {
                callback.onSuccess(it.data?.also { it.fillLocalPath(context) })
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getItemList(context: Context, categoryId: Long, page: Int, pageSize: Int, callback: MusesCallback<MusesResPagedList<MusesCameraItem>>) {
        requester.getList(categoryId, page, pageSize) {
            onSuccess {
                callback.onSuccess(it.data?.also { it.fillLocalPath(context) })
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
     * Local paths are filled only when the item and its itemUrl are non-null, naming the file by
     * the md5 of that URL; the item is delivered either way.
     */
    fun getLatestItem(context: Context, callback: MusesCallback<MusesCameraItem>) {
        requester.getLatestItem {
            onSuccess {
                it.data?.itemUrl?.md5()?.let { fileName ->
                    it.data?.fillLocalPath(getMusesCameraItemCacheDir(context), fileName, EXTENSION)
                    it.data?.fillAiResLocalPath(getMusesCameraItemCacheDir(context), EXTENSION)
                }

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

    fun loadCameraItem(context: Context, itemUrl: String, callback: MusesDownloadCallback) {
        // Keying the file by the md5 of the URL maps the same URL to the same file, so a repeated
        // call skips the network.
        val fileName = itemUrl.md5()
        val file = getMusesCameraItemCacheDir(context).resolve(fileName)
        if (file.exists()) {
            callback.onComplete(file) // 已下载，则不再重复下载
            return
        }

        file.download(itemUrl, callback = callback)
    }

    fun loadCameraItem(context: Context, cameraItem: MusesCameraItem, callback: MusesDownloadCallback) {
        // The load attempt is recorded before any download starts, whether or not it later
        // succeeds.
        MusesStats.resStats.sendOnLoad(ResType.CAMERA_ITEM, cameraItem.itemId.toString())

        // Everything inside runs on the executor and blocks on each download in turn; a failed
        // check becomes the runCatching failure.
        MusesResourceExecutor.submit {
            val result = runCatching {
                /**
                 * 音乐+滤镜  +  aiZipUrlList
                 */
                val pendingDownloadCount: Int = (if (cameraItem.filterInfo.isNullOrInvalid()) 0 else 1) +
                        1 +
                        (if (cameraItem.audioInfo.isNullOrInvalid()) 0 else 1) +
                        (if (cameraItem.aiZipUrlList.isNullOrEmpty()) 0 else 1)

                // The main item always takes one share, plus one each for a valid filter, valid
                // audio and a non-empty AI zip list. With all four present, finishing the item
                // reports 25 and finishing audio reports 50.
                var current = 0F

                val item = syncLoadResource(cameraItem, getMusesCameraItemCacheDir(context), EXTENSION) { progress ->
                    current = progress / pendingDownloadCount
                    callback.onDownloading(current)
                }
                // The item download must succeed and return data, or the whole load fails here
                // before audio or filter are tried.
                check(item.isSuccess)
                checkNotNull(item.data)
                debug(TAG, "loadCameraItem, step item, $current")

                // Each later step adds its share on top of this snapshot of the total so far, so
                // reported progress keeps rising across steps.
                var stepLoadedSize = current
                cameraItem.audioInfo?.let { audioInfo ->
                    if (!audioInfo.isNullOrInvalid()) {
                        check(syncLoadResource(audioInfo, getMusesAudioCacheDir(context), audioInfo.audioFileType) { progress ->
                            current = stepLoadedSize + progress / pendingDownloadCount
                            callback.onDownloading(current)
                        }.isSuccess)
                        MusesAudioManagerKt.fillLocalPath(audioInfo, context)
                    }
                }
                debug(TAG, "loadCameraItem, step audio, $current")

                stepLoadedSize = current
                cameraItem.filterInfo?.let { filterInfo ->
                    if (!filterInfo.isNullOrInvalid()) {
                        check(syncLoadResource(filterInfo, getMusesFilterFilesDir(context), EXTENSION) { progress ->
                            current = stepLoadedSize + progress / pendingDownloadCount
                            callback.onDownloading(current)
                        }.isSuccess)
                        MusesFilterManagerKt.fillLocalPath(filterInfo, context)
                    }
                }

                // The AI step reuses the same snapshot scheme, splitting its single share across
                // all zips.
                stepLoadedSize = current
                cameraItem.aiZipUrlList?.let { list ->
                    // already configured with local AI files: nothing to download
                    if (cameraItem.aiConfigJson != null && !cameraItem.aiZipLocalPathList.isNullOrEmpty()) {
                        return@let
                    }
                    // With 2 zips and 4 shares, zip index 1 at progress 60 adds (100 + 60) / 2 / 4
                    // = 20 to the snapshot.
                    list.forEachIndexed { index, zipUrl ->
                        val aiZipFilePath = syncLoadResource(zipUrl, getMusesCameraItemCacheDir(context), EXTENSION) { progress ->
                            current = stepLoadedSize + (index * 100 + progress) / cameraItem.aiZipUrlList!!.size / pendingDownloadCount
                            callback.onDownloading(current)
                        }
                        // A zip counts as loaded only if the call succeeded and the returned path
                        // exists on disk.
                        check(aiZipFilePath.isSuccess && File(aiZipFilePath.data ?: "").exists())

                        // The callback-based parseAiConfig is bridged through AsyncLauncher's
                        // latch: failure resumes with a RuntimeException carrying the message,
                        // success resumes with the parsed config.
                        val aiConfigResult = AsyncLauncher.launch<AiConfig> { latch ->
                            parseAiConfig(aiZipFilePath.data!!, object : MusesCallback<AiConfig> {
                                override fun onFailure(code: String, msg: String?) {
                                    latch.resumeWithException(RuntimeException(msg))
                                }

                                override fun onSuccess(data: AiConfig?) {
                                    latch.resume(data!!)
                                }
                            })
                        }

                        // Each zip overwrites this field, so with several zips the last parsed
                        // config remains; a false result from the library, model or local file
                        // downloads then aborts the load.
                        cameraItem.aiConfigJson = aiConfigResult.data.toString()
                        check(aiConfigResult.data.downloadSoLibs())
                        check(aiConfigResult.data.downloadExtraModels())
                        check(aiConfigResult.data.downloadLocalAiResFiles(cameraItem.resId.toString()))
                    }
                }

                // Runs even when the AI step was skipped, so every successful load fills AI local
                // paths from the camera-item cache directory.
                cameraItem.fillAiResLocalPath(getMusesCameraItemCacheDir(context), EXTENSION)

                // Progress is set to 100 regardless of what the shares summed to.
                current = 100F
                callback.onDownloading(100F)
                debug(TAG, "loadCameraItem, step filter, $current")

                item
            }
            // Results go back through MainScope so onComplete or onError runs on the main thread;
            // errors report the camera-item cache directory with the exception.
            launch {
                result.onSuccess { item ->
                    callback.onComplete(item.data!!)
                }.onFailure { e ->
                    callback.onError(getMusesCameraItemCacheDir(context), e)
                }
            }
        }
    }
}
