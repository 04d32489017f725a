/*
 * Fetches custom resources through a remote requester, turns their referenced materials into typed
 * maps, and downloads their files to local storage. For list and batch queries, each returned item
 * is first decoded by parseRefs and then given cached local paths by fillLocalPath, before the
 * caller's callback runs. Category queries pass the response data straight through. Request
 * failures and thrown errors both reach the caller's onFailure. loadResourceDir works on
 * MusesResourceExecutor: it downloads, and optionally unzips, the auto-download files into a
 * per-resource directory while reporting combined progress, then sends the outcome to the callback
 * through MainScope. The only state the object holds is one shared requester.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.google.gson.Gson
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.model.MusesAudioEffect
import com.iqiyi.muses.resource.ai.entity.MusesAi
import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.custom.entity.MusesCustomRefData
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import com.iqiyi.muses.resource.custom.http.CustomResRequester
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesCustomFileDir
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.font.entity.MusesFont
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.MusesResourceExecutor
import com.iqiyi.muses.resource.utils.MusesResLogKt.debug
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.syncLoadResource
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.ext.unzipTo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 自定义资源管理类，提供资源列表、目录拉取及资源下载功能。
 */
object MusesCustomResManager {
    const val TAG = "MusesCustomResManager"

    /**
     * A single requester instance serves every query made through this object.
     */
    private val requester = CustomResRequester()

    /**
     * Items whose getCachedFileName returns null are skipped, so they get no local path. A null
     * list does nothing.
     */
    private fun fillLocalPath(result: MusesResPagedList<MusesCustomRes>, context: Context) {
        result.list?.forEach {
            val fileName = it.getCachedFileName()
            if (fileName != null) {
                it.fillLocalPath(getMusesCustomFileDir(context), fileName, null)
            }
        }
    }

    /**
     * Each referenced material's data is serialised back to JSON and decoded into the class that
     * matches its type string. It is then stored in that type's map under the reference id.
     */
    private fun MusesCustomRes.parseRefs() {
        val gson = Gson()
        // Each entry has its own try/catch, so one malformed reference is logged and skipped while
        // the rest are still decoded. A type string that matches no branch is silently ignored.
        refMaterials?.forEach { (id, ref) ->
            try {
                val json = gson.toJson(ref.data)
                when (ref.type) {
                    "STICKER" -> {
                        val data = gson.fromJson(json, MusesSticker::class.java)
                        // The map is created and assigned only when it is still null. An existing
                        // map is reused, so repeated calls add to it, and a duplicate id replaces
                        // the earlier value.
                        this.stickerMap ?: mutableMapOf<String, MusesSticker>().apply {
                            this@parseRefs.stickerMap = this
                        }
                        this.stickerMap!![id] = data
                    }
                    "SPECIAL" -> {
                        val data = gson.fromJson(json, MusesEffect::class.java)
                        this.effectMap ?: mutableMapOf<String, MusesEffect>().apply {
                            this@parseRefs.effectMap = this
                        }
                        this.effectMap!![id] = data
                    }
                    "FILTER" -> {
                        val data = gson.fromJson(json, MusesFilter::class.java)
                        this.filterMap ?: mutableMapOf<String, MusesFilter>().apply {
                            this@parseRefs.filterMap = this
                        }
                        this.filterMap!![id] = data
                    }
                    "ITEM" -> {
                        val data = gson.fromJson(json, MusesCameraItem::class.java)
                        this.cameraItemMap ?: mutableMapOf<String, MusesCameraItem>().apply {
                            this@parseRefs.cameraItemMap = this
                        }
                        this.cameraItemMap!![id] = data
                    }
                    "SHORT_VIDEO" -> {
                        val data = gson.fromJson(json, MusesShortVideo::class.java)
                        this.canvasMap ?: mutableMapOf<String, MusesShortVideo>().apply {
                            this@parseRefs.canvasMap = this
                        }
                        this.canvasMap!![id] = data
                    }
                    "FONT" -> {
                        val data = gson.fromJson(json, MusesFont::class.java)
                        this.fontMap ?: mutableMapOf<String, MusesFont>().apply {
                            this@parseRefs.fontMap = this
                        }
                        this.fontMap!![id] = data
                    }
                    "AI" -> {
                        val data = gson.fromJson(json, MusesAi::class.java)
                        this.aiMap ?: mutableMapOf<String, MusesAi>().apply {
                            this@parseRefs.aiMap = this
                        }
                        this.aiMap!![id] = data
                    }
                    "SOUND_EFFECTS" -> {
                        val data = gson.fromJson(json, MusesAudioEffect::class.java)
                        this.audioEffectMap ?: mutableMapOf<String, MusesAudioEffect>().apply {
                            this@parseRefs.audioEffectMap = this
                        }
                        this.audioEffectMap!![id] = data
                    }
                    "TRANSITIONS" -> {
                        val data = gson.fromJson(json, MusesTransition::class.java)
                        this.transitionMap ?: mutableMapOf<String, MusesTransition>().apply {
                            this@parseRefs.transitionMap = this
                        }
                        this.transitionMap!![id] = data
                    }
                    "AUDIO" -> {
                        val data = gson.fromJson(json, MusesAudio::class.java)
                        this.audioMap ?: mutableMapOf<String, MusesAudio>().apply {
                            this@parseRefs.audioMap = this
                        }
                        this.audioMap!![id] = data
                    }
                    else -> {
                    }
                }

            } catch (e: Throwable) {
                debug(TAG, e.toString())
            }
        }
    }

    /**
     * 根据资源ID获取资源详情
     * @param context 上下文
     * @param itemIds 资源ID
     * @param callback 结果回调
     */
    fun getBatch(context: Context, itemIds: List<Int>, callback: MusesCallback<MusesResPagedList<MusesCustomRes>>) {
        // Order matters here: refs are parsed and local paths filled before the callback runs. The
        // callback may receive null data when the response carries none.
        requester.getListByIds(itemIds) {
            onSuccess { response ->
                val data = response.data
                data?.list?.forEach { it.parseRefs() }
                data?.let { fillLocalPath(it, context) }
                callback.onSuccess(data)
            }
            onFailure { callback.onFailure(it.code, it.msg) }
            // A thrown exception has no server code, so its class simple name stands in as the
            // code.
            onError { callback.onFailure(it.javaClass.simpleName, it.message) }
        }
    }

    /**
     * 根据类型获取资源目录
     * @param type 资源类型
     * @param callback 结果回调
     */
    fun getCategories(
        type: String,
        callback: MusesCallback<MusesResCategoryList>
    ) {
        // Category data reaches the caller as it arrives, with no parsing or path filling.
        requester.getCategories(type) {
            onSuccess { callback.onSuccess(it.data) }
            onFailure {
                debug(TAG, "getCategories, onFailure: ${it.code}, $${it.msg}")
                callback.onFailure(it.code, it.msg)
            }
            onError {
                debug(TAG, "getCategories, onError: ${it.message}")
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    /**
     * 请求资源列表数据
     * @param context 上下文
     * @param type 资源类型
     * @param cursor 分页游标
     * @param page 分页页号
     * @param pageSize 分页大小
     * @param callback 结果回调
     */
    fun getItemList(
        context: Context,
        type: String,
        cursor: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesCustomRes>>
    ) {
        // The cursor, page and pageSize values are passed to the requester unchanged. Results get
        // the same ref parsing and path filling as getBatch.
        requester.getList(type, cursor, page, pageSize) {
            onSuccess { response ->
                val data = response.data
                data?.list?.forEach { it.parseRefs() }
                data?.let { fillLocalPath(it, context) }
                callback.onSuccess(data)
            }
            onFailure {
                debug(TAG, "getItemList, onFailure: ${it.code}, $${it.msg}")
                callback.onFailure(it.code, it.msg)
            }
            onError {
                debug(TAG, "getItemList, onError: ${it.message}")
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    /**
     * Downloads the resource's auto-download files into one directory and reports progress,
     * completion or error to the callback. When the resource has no files, it completes with the
     * root custom file directory.
     */
    fun loadResourceDir(
        context: Context,
        customRes: MusesCustomRes,
        callback: MusesDownloadCallback
    ) {
        // The load statistic is sent on the calling thread, before any work is queued, so it is
        // recorded even if the download later fails.
        MusesStats.resStats.sendOnLoad(ResType.CUSTOM_RES, customRes.id.toString(), customRes.name)

        MusesResourceExecutor.submit {
            val result = kotlin.runCatching {
                val files = customRes.files
                if (files != null) {
                    // The directory name is the md5 of all file URLs joined in order, with a null
                    // URL adding nothing. The same URLs in the same order always map to the same
                    // directory.
                    val fileName = files.joinToString("") { it.url ?: "" }.md5()
                    val resourceDirectory = getMusesCustomFileDir(context).child(fileName)
                    val autoDownloadResources = files.filter { it.autoDownload == true }
                    var loadedSize = 0f
                    var stepLoadedSize = 0f
                    // Files whose autoDownload is false or null are left out of both the download
                    // and the progress split.
                    autoDownloadResources.forEachIndexed { index, it ->
                        stepLoadedSize = loadedSize
                        // overall progress: finished steps plus this step's share
                        val fileResult = syncLoadResource(it, resourceDirectory, it.fileType) {
                            // Here it is the per-file progress value, not the file. Each file adds
                            // its progress divided by the file count to the total of the earlier
                            // files. For example, with two files, file 0 at 100 gives 0 + 100/2 =
                            // 50, and file 1 at 40 gives 50 + 40/2 = 70.
                            loadedSize = stepLoadedSize + (it / autoDownloadResources.size)
                            callback.onDownloading(loadedSize)
                        }
                        // A failed download throws here, and runCatching catches it. The remaining
                        // files are not fetched and the callback's onError is called.
                        check(fileResult.isSuccess)
                        val file = checkNotNull(fileResult.data)
                        if (it.autoUnzip == true) {
                            val targetDir = resourceDirectory.child(file.nameWithoutExtension)
                            // The target folder is named after the archive without its extension.
                            // It is cleared first so that leftovers from an earlier unzip do not
                            // mix with the new content.
                            targetDir.deleteOnExist()
                            // The archive is deleted only when unzipping reports success.
                            // Otherwise the downloaded file stays in the resource directory.
                            if (file.unzipTo(targetDir.absolutePath)) {
                                file.delete()
                            }
                        }
                        debug(TAG, "loadResource, step [$index], $loadedSize%")
                    }
                    debug(TAG, "loadResource, step cover, $loadedSize")

                    resourceDirectory
                } else {
                    getMusesCustomFileDir(context)
                }
            }

            // The callbacks are dispatched on the main thread, not on the executor thread.
            MainScope().launch {
                result.onSuccess { callback.onComplete(it) }
                // On error the callback still receives the root custom file directory, not the
                // per-resource directory.
                result.exceptionOrNull()?.let { callback.onError(getMusesCustomFileDir(context), it) }
            }
        }
    }
}
