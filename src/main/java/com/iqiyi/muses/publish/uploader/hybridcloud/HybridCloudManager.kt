/*
 * Wraps HybridCloudProxy to upload images and videos off the calling thread, reporting through
 * UploadCallBack. init or addChannel fills channelMap and calls initQYUpload, which builds one
 * shared UploadConfig and registers every channel's ModuleInfo, so channels should be added before
 * uploads. Each upload starts a new thread, and inside it buildInstance stores the proxy in
 * taskMap under "hybrid-cloud-" plus that thread's id. The upload method returns the same id,
 * which abort uses to find the proxy. Library callbacks are turned into UploadResult fields,
 * integer progress and statistic codes.
 */
package com.iqiyi.muses.publish.uploader.hybridcloud

import android.os.Build
import android.text.TextUtils
import android.util.Base64

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesExternalLogDir
import com.iqiyi.muses.publish.data.entity.ImageResult
import com.iqiyi.muses.publish.uploader.QYUploadResult
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.debug
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.warn
import com.iqiyi.muses.utils.ext.child

import java.util.concurrent.ConcurrentHashMap

import kotlin.concurrent.thread

import l.n.h.g.b.ModuleInfo
import l.n.h.g.b.UploadConfig
import l.n.h.g.b.UploadResponse

import v.f.a.b.b.Logger

object HybridCloudManager {
    /**
     * Spaces are replaced with underscores, so "Pixel 7" becomes "Pixel_7"; a null or blank model
     * becomes "NUL".
     */
    @JvmField
    val deviceModel: String = Build.MODEL?.takeIf { it.isNotBlank() }?.replace(" ", "_") ?: "NUL"

    const val TAG = "HybridCloudManager"

    /**
     * Maps app key to secret. A repeated key overwrites the earlier secret, and the map is not a
     * concurrent collection.
     */
    @JvmField
    val channelMap = mutableMapOf<String, String>()

    const val TASK_ID_PREFIX = "hybrid-cloud-"

    /**
     * Holds proxies keyed by global task id. Writers are worker threads, while abort may run on
     * any thread, hence ConcurrentHashMap.
     */
    @JvmField
    val taskMap: MutableMap<String, HybridCloudProxy> = ConcurrentHashMap()

    private fun getGlobalTaskId(id: String): String = TASK_ID_PREFIX + id

    fun isHybridCloud(taskId: String): Boolean {
        return taskId.startsWith(TASK_ID_PREFIX)
    }

    /**
     * Falls back to an empty string when the app context is null.
     */
    private fun getLogFilePath(): String {
        return MusesContext.INSTANCE.appContext?.let { getMusesExternalLogDir(it) }
            ?.child("upload")
            ?.absolutePath
            ?: ""
    }

    /**
     * A null list adds nothing, but initQYUpload still runs for the channels already in
     * channelMap.
     */
    fun init(channelList: List<Pair<String, String>>?) {
        channelList?.forEach { channelMap[it.first] = it.second }
        initQYUpload()
    }

    /**
     * Re-runs the whole initialization, so every stored channel is registered again, not only the
     * new one.
     */
    fun addChannel(appKey: String, appSecret: String) {
        channelMap[appKey] = appSecret
        initQYUpload()
    }

    /**
     * The config reads MusesManager fields at call time, and nullable ones are sent as empty
     * strings. Later changes to these values take effect only after another call.
     */
    fun initQYUpload() {
        val musesManager = MusesManager.getInstance()
        val config = UploadConfig(
            musesManager.appContext,
            MusesBaseConfig.INSTANCE.pid,
            MusesBaseConfig.INSTANCE.agentType,
            MusesBaseConfig.INSTANCE.p1,
            musesManager.qyId.orEmpty(),
            musesManager.fingerPrint.orEmpty(),
            musesManager.appChannel.orEmpty(),
            musesManager.authCookie.orEmpty(),
            getLogFilePath(),
            deviceModel
        )
        // The flag is true whenever the base config is not the production environment.
        HybridCloudProxy.init(config, !MusesBaseConfig.INSTANCE.isProdEnv)

        Logger.a(TAG, "initQYUploader")
        // Each ModuleInfo pairs the channel secret with the current app version and user id,
        // registered under the app key.
        channelMap.entries.forEach {
            val key = it.key
            val value = it.value

            val moduleInfo = ModuleInfo(
                value,
                musesManager.appVersion.orEmpty(),
                musesManager.userId.orEmpty()
            )
            HybridCloudProxy.initModuleInfo(key, moduleInfo)
            Logger.a(TAG, "initQYUploader, key: $key")
        }
    }

    /**
     * Returns right away with a task id. All results arrive later on the worker thread through
     * callBack, and a failed build produces no callback at all.
     */
    fun uploadImage(uploadAppKey: String, imagePath: String, callBack: UploadCallBack): String {
        val hybridCloudResult = QYUploadResult()
        // The thread is started before its id is read. The id matches Thread.currentThread().id
        // inside buildInstance, which is what links the returned task id to the taskMap entry.
        val thread = thread(name = "hybrid-cloud") {
            val proxy = buildInstance(
                uploadAppKey,
                object : HybridCloudCallback() {
                    override fun onError(reason: Int, message: String) {
                        debug(TAG, "onError, reason: $reason, message: $message")
                        callBack.onFail(reason, message)
                    }

                    override fun onUploadSuccess(result: UploadResponse) {
                        debug(TAG, "QYUploadManager, onUploadSuccess -> result: ${result.l()}, ${result.m()}")
                        // Mode 1 is chosen only when result.l() equals "hybridcloud". Mode 0 takes
                        // the id from g(), while mode 1 takes d() plus a cover id from a().
                        val uploadMode = if (result.l() == "hybridcloud") {
                            1
                        } else {
                            0
                        }
                        hybridCloudResult.apply {
                            this.uploadMode = uploadMode
                            ossType = result.h()
                            if (uploadMode == 0) {
                                this.objectOrFileId = result.g()
                            } else {
                                this.objectOrFileId = result.d()
                                this.coverFileId = result.a()
                            }
                            this.imageResult = ImageResult(
                                picUrl = result.j()?.a(),
                                width = result.j()?.b(),
                                height = result.j()?.c(),
                                md5 = result.j()?.d()
                            )
                        }
                        callBack.onSuccess(hybridCloudResult)
                    }

                    override fun onUploadProgress(
                        stage: Int, progressInSlice: Long, totalInSlice: Long,
                        currentSliceIndex: Int, totalSlices: Int
                    ) {
                        debug(
                            TAG,
                            "onUploadProgress, " +
                                    "progressInSlice-$progressInSlice, totalInSlice-$totalInSlice, " +
                                    "currentSliceIndex-$currentSliceIndex, totalSlices-$totalSlices"
                        )
                        // The finished slices' share plus the current slice's fraction of one
                        // slice. For example, slice 2 of 4 with 50 of 100 gives 50 + 12.5 = 62.5,
                        // which is reported as 62.
                        callBack.onProgress((currentSliceIndex * 1.0f / totalSlices * 100 + progressInSlice * 1.0f / totalInSlice * 100 / totalSlices).toInt())
                    }

                    override fun onUploadFailure(reason: Int, message: String) {
                        warn(TAG, "onUploadFailure, errorCode: $reason")
                        // Reason codes not listed here are reported as "unknown", and the library
                        // message is dropped.
                        val msg = when (reason) {
                            100 -> "E52003"
                            101 -> "E52004"
                            0   -> "E52000"
                            3   -> "E52005"
                            else -> "unknown"
                        }
                        callBack.onFail(reason, msg)
                    }
                }
            )
            proxy?.startUploadImage(imagePath)
        }
        // Uses the worker thread's id, for example "hybrid-cloud-123".
        return getGlobalTaskId(thread.id.toString()).also { debug(TAG, "uploadImage, $it") }
    }

    fun uploadVideo(
        uploadAppKey: String,
        videoPath: String,
        coverPath: String?,
        fallback: String?,
        token: String?,
        callBack: UploadCallBack
    ): String {
        val hybridCloudResult = QYUploadResult()
        // Tells the progress handler whether to leave the last 10% of the scale for the cover
        // stage.
        val imageCoverEnable = !coverPath.isNullOrEmpty()
        val thread = thread(name = "hybrid-cloud") {
            val proxy = buildInstance(
                uploadAppKey, videoPath, coverPath, fallback, token,
                object : HybridCloudCallback() {
                    override fun onError(reason: Int, message: String) {
                        // Every onError is reported with the same fixed statistic code, whatever
                        // the reason.
                        callBack.onFail(reason, "E51001")
                    }

                    override fun onUploadSuccess(result: UploadResponse) {
                        debug(TAG, "QYUploadManager, onUploadSuccess -> result: ${result.l()}, ${result.m()}")
                        val uploadMode = if (result.l() == "hybridcloud") {
                            1
                        } else {
                            0
                        }
                        hybridCloudResult.apply {
                            this.uploadMode = uploadMode
                            ossType = result.h()
                            if (uploadMode == 0) {
                                this.objectOrFileId = result.g()
                            } else {
                                this.objectOrFileId = result.d()
                                this.coverFileId = result.a()
                            }
                            // The URL strings are encoded as UTF-8 and Base64 without line breaks.
                            // A null result leaves the field null.
                            this.videoUrl = result.m()?.encodeToByteArray()?.let {
                                String(Base64.encode(it, Base64.NO_WRAP))
                            }
                            this.coverUrl = result.b()?.encodeToByteArray()?.let {
                                String(Base64.encode(it, Base64.NO_WRAP))
                            }
                        }
                        // When result.m() is null or empty, no success callback is sent.
                        if (!TextUtils.isEmpty(hybridCloudResult.videoUrl)) {
                            callBack.onSuccess(hybridCloudResult)
                        }
                    }

                    override fun onUploadProgress(
                        stage: Int, progressInSlice: Long, totalInSlice: Long,
                        currentSliceIndex: Int, totalSlices: Int
                    ) {
                        debug(
                            TAG,
                            "onUploadProgress, " +
                                    "progressInSlice-$progressInSlice, totalInSlice-$totalInSlice, " +
                                    "currentSliceIndex-$currentSliceIndex, totalSlices-$totalSlices"
                        )
                        // Uses the same slice formula as the image upload. With 62.5% done, stage
                        // 0 reports 56 when there is a cover and 62 when there is none.
                        val progress = currentSliceIndex * 1.0f / totalSlices * 100 + progressInSlice * 1.0f / totalInSlice * 100 / totalSlices
                        when (stage) {
                            0 -> {  // 分片上传
                                callBack.onProgress((if (imageCoverEnable) progress * 0.9f else progress).toInt())
                            }
                            2 -> {  // 上传封面
                                // The cover stage covers 90 to 100. For example, 50% of the cover
                                // gives 5 + 90 = 95. Stages other than 0 and 2 report nothing.
                                callBack.onProgress((progress * 0.1f).toInt() + 90)
                            }
                        }
                    }

                    override fun onUploadFailure(reason: Int, message: String) {
                        warn(TAG, "onUploadFailure, errorCode: $reason")
                        // This table differs from the image one: it adds reasons 1 and 2 and has
                        // no entry for 3.
                        val msg = when (reason) {
                            101 -> "E52004"
                            0 -> "E52000"
                            1 -> "E52001"
                            2 -> "E52002"
                            100 -> "E52003"
                            else -> "unknown"
                        }
                        callBack.onFail(reason, msg)
                    }

                    override fun onRequestSecurityVerification(fallback: String, token: String) {
                        debug(TAG, "onRequestSecurityVerification")
                        // Sends fallback and token to the caller as a JSON-shaped string under
                        // fail code 800001.
                        val msg = "{\"fallback\": \"$fallback\", \"token\": \"$token\"}"
                        callBack.onFail(800001, msg)
                    }
                }
            )
            proxy?.startUploadFeed()
        }
        return getGlobalTaskId(thread.id.toString()).also { debug(TAG, "uploadVideo, $it") }
    }

    /**
     * Unknown ids do nothing except log. The entry is removed even if there was no proxy to abort.
     */
    fun abort(taskId: String) {
        taskMap[taskId]?.abortUploadFeed()
        taskMap.remove(taskId)
        debug(TAG, "abort, $taskId")
    }

    /**
     * onFail carries the raw reason plus a statistic code string. onProgress is an integer
     * percentage.
     */
    interface UploadCallBack {
        fun onSuccess(hybridCloudResult: QYUploadResult?)
        fun onProgress(progress: Int)
        fun onFail(uploadErrorCode: Int, statisticCode: String?)
    }

    /**
     * Registers the proxy under the current thread's task id before building, so this must run on
     * the upload's own worker thread.
     */
    fun buildInstance(uploadAppKey: String, callback: HybridCloudCallback): HybridCloudProxy? {
        return HybridCloudProxy().also {
            taskMap[getGlobalTaskId(Thread.currentThread().id.toString())] = it
        }.let { proxy ->
            if (!proxy.build(uploadAppKey, callback)) {
                // On build failure the entry is removed and null is returned, and the caller's
                // safe call then skips the upload.
                taskMap.remove(getGlobalTaskId(Thread.currentThread().id.toString()))
                return@let null
            }
            proxy
        }
    }

    fun buildInstance(
        uploadAppKey: String, videoPath: String, coverPath: String?,
        fallback: String?, token: String?,
        callback: HybridCloudCallback
    ): HybridCloudProxy? {
        val musesManager = MusesManager.getInstance()
        // Follows the same register, build and remove-on-failure sequence, with the video build
        // taking the app context and optional cover and verification values.
        return HybridCloudProxy().also {
            taskMap[getGlobalTaskId(Thread.currentThread().id.toString())] = it
        }.let { proxy ->
            if (!proxy.build(
                    musesManager.appContext,
                    uploadAppKey,
                    videoPath = videoPath, coverPath = coverPath,
                    fallback = fallback, token = token,
                    callback = callback
                )
            ) {
                taskMap.remove(getGlobalTaskId(Thread.currentThread().id.toString()))
                return@let null
            }
            proxy
        }
    }
}
