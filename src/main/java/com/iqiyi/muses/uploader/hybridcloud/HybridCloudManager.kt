/*
 * Runs image and video uploads through the hybrid-cloud proxy, each on its own thread, and reports
 * results through UploadCallBack. init or addChannel must run first: they store app key to secret
 * pairs in channelMap, and initQYUpload then configures the SDK and registers every stored
 * channel. Each upload thread registers its proxy in taskMap before building it, under
 * "hybrid-cloud-" plus that thread's id. The caller gets back the same id, so abort can find the
 * proxy or leave a marker in abortedTaskIds for buildInstance to check. Callbacks remove the entry
 * again when an upload ends, and they turn SDK results into QYUploadResult or into error strings.
 */
package com.iqiyi.muses.uploader.hybridcloud

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesExternalLogDir
import com.iqiyi.muses.uploader.data.ImageResult
import com.iqiyi.muses.uploader.data.QYUploadResult
import com.iqiyi.muses.uploader.utils.MusesUploaderLoggerKt.debug
import com.iqiyi.muses.uploader.utils.MusesUploaderLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.velreren.security.fingerprint.FingerPrintManager
import org.velreren.context.QyContext
import uploader.core.hybrid.cloud.model.ModuleInfo
import uploader.core.hybrid.cloud.model.UploadConfig
import upload.info.UploadInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * 混合云上传SDK管理类
 */
object HybridCloudManager {
    const val TAG = "HybridCloudManager"

    /**
     * Upload callbacks call onFail with the SDK code and a mapped string, or with a custom code
     * such as 800001. onProgress receives a whole-number percentage, and onSuccess receives a
     * filled QYUploadResult.
     */
    interface UploadCallBack {
        fun onFail(code: Int, message: String)
        fun onProgress(progress: Int)
        fun onSuccess(result: QYUploadResult)
    }

    const val TASK_ID_PREFIX = "hybrid-cloud-"
    /**
     * Read from QyContext on every access instead of being cached.
     */
    private val appContext: Context
        get() = QyContext.getAppContext()

    fun addChannel(appKey: String, appSecret: String) {
        // A duplicate key replaces the stored secret, and the SDK is then set up again with all
        // channels.
        channelMap[appKey] = appSecret
        initQYUpload()
    }

    /**
     * A null list stores nothing, but the SDK is still initialised with whatever channels are
     * already stored.
     */
    fun init(channels: List<Pair<String, String>>?) {
        channels?.forEach {
            channelMap[it.first] = it.second
        }
        initQYUpload()
    }

    /**
     * Each call rebuilds the whole configuration, so it can be called again after channels change.
     * The `!!` throws if MusesContext has no app context yet, and null identity values become
     * empty strings.
     */
    fun initQYUpload() {
        val config = UploadConfig(
            appContext = MusesContext.INSTANCE.getAppContext()!!,
            pid = MusesBaseConfig.INSTANCE.getPid(),
            agentType = MusesBaseConfig.INSTANCE.getAgentType(),
            p1 = MusesBaseConfig.INSTANCE.getP1(),
            qiyiId = QyContext.getQiyiId(appContext) ?: "",
            deviceId = FingerPrintManager.getInstance().getCachedFingerPrint(appContext) ?: "",
            appChannel = MusesBaseConfig.INSTANCE.getAppChannel() ?: "",
            authCookie = MusesBaseConfig.INSTANCE.getAuthCookie() ?: "",
            logPath = getLogFilePath(),
            deviceModel = deviceModel,
        )
        // The second argument is the negation of isProdEnv.
        HybridCloudProxy.init(config, !MusesBaseConfig.INSTANCE.isProdEnv())
        debug(TAG, "initQYUploader")
        // Every channel gets a ModuleInfo made from its secret, the app version and the user id. A
        // missing version or user id becomes an empty string.
        channelMap.forEach { (key, value) ->
            val moduleInfo = ModuleInfo(
                value, MusesBaseConfig.INSTANCE.getAppVersion() ?: "", MusesBaseConfig.INSTANCE.getUserId() ?: ""
            )
            HybridCloudProxy.initModuleInfo(key, moduleInfo)
            debug(TAG, "initQYUploader, key: $key")
        }
    }

    private val channelMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Keyed by global task id. Entries leave through abort, a failed build or the end of an upload.
     */
    private val taskMap: MutableMap<String, HybridCloudProxy> = ConcurrentHashMap()
    /**
     * A concurrent set, because abort and buildInstance run on different threads.
     */
    private val abortedTaskIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * An id with no entry yet is kept, so a later build on that id returns null.
     */
    fun abort(taskId: String) {
        val key = taskId
        // The id is marked before the lookup, so a buildInstance that has not yet registered its
        // proxy still sees the abort.
        abortedTaskIds.add(key)
        // If a proxy is registered, the marker is removed again and that proxy's upload is aborted
        // directly.
        taskMap.remove(key)?.let {
            abortedTaskIds.remove(key)
            it.abortUploadFeed()
        }
        debug(TAG, "abort, $taskId")
    }

    /**
     * Ids returned by uploadImage and uploadVideo always match, because both pass through
     * getGlobalTaskId.
     */
    fun isHybridCloud(taskId: String): Boolean {
        return taskId.startsWith(TASK_ID_PREFIX)
    }

    /**
     * Must run on the upload's own worker thread, because the task key comes from the current
     * thread id.
     */
    fun buildInstance(
        uploadAppKey: String,
        videoPath: String,
        coverPath: String?,
        fallback: String?,
        token: String?,
        callback: HybridCloudCallback
    ): HybridCloudProxy? {
        val ctx = appContext
        val hybridCloudProxy = HybridCloudProxy()
        // Registered before build so that an abort arriving during build can reach this proxy.
        taskMap[getGlobalTaskId(Thread.currentThread().id.toString())] = hybridCloudProxy
        val succeeded = hybridCloudProxy.build(
            ctx, uploadAppKey, videoPath = videoPath, coverPath = coverPath,
            fallback = fallback, token = token, callback = callback
        )
        // Returns null when the id was aborted before registration or when build reports failure.
        // In both cases the taskMap entry is dropped, and the caller's `?.` start call then does
        // nothing.
        return if (!abortedTaskIds.remove(getGlobalTaskId(Thread.currentThread().id.toString())) && succeeded) {
            hybridCloudProxy
        } else {
            taskMap.remove(getGlobalTaskId(Thread.currentThread().id.toString()))
            null
        }
    }

    /**
     * Image variant: same registration and abort check as the video overload, without the video,
     * cover and token arguments.
     */
    fun buildInstance(
        uploadAppKey: String,
        callback: HybridCloudCallback
    ): HybridCloudProxy? {
        val hybridCloudProxy = HybridCloudProxy()
        taskMap[getGlobalTaskId(Thread.currentThread().id.toString())] = hybridCloudProxy
        val succeeded = hybridCloudProxy.build(uploadAppKey, callback)
        return if (!abortedTaskIds.remove(getGlobalTaskId(Thread.currentThread().id.toString())) && succeeded) {
            hybridCloudProxy
        } else {
            taskMap.remove(getGlobalTaskId(Thread.currentThread().id.toString()))
            null
        }
    }

    /**
     * Returns immediately with the global id of the worker thread it starts. The build and the
     * upload run on that thread.
     */
    fun uploadImage(uploadAppKey: String, imagePath: String, callBack: UploadCallBack): String {
        val qyUploadResult = QYUploadResult()
        val taskId = thread(name = "hybrid-cloud") {
            // This equals the key buildInstance uses, because both are computed on this same
            // thread.
            val taskKey = getGlobalTaskId(Thread.currentThread().id.toString())
            val hybridCloudProxy = buildInstance(uploadAppKey, object : HybridCloudCallback() {
                override fun onError(errorType: Int, message: String) {
                    debug(
                        TAG,
                        "onError, reason: $errorType, message: $message"
                    )
                    taskMap.remove(taskKey)
                    callBack.onFail(errorType, message)
                }

                override fun onUploadFailure(errorCode: Int, message: String) {
                    warn(
                        TAG,
                        "onUploadFailure, errorCode: $errorCode"
                    )
                    // The SDK code is passed through unchanged, and only the message is mapped.
                    // Codes other than 0, 100, 101 and 3 give "unknown".
                    val str = when (errorCode) {
                        0 -> "E52000"
                        100 -> "E52003"
                        101 -> "E52004"
                        3 -> "E52005"
                        else -> "unknown"
                    }
                    taskMap.remove(taskKey)
                    callBack.onFail(errorCode, str)
                }

                override fun onUploadProgress(errorType: Int, progress: Float) {
                    debug(
                        TAG,
                        "onUploadProgress, $progress"
                    )
                    // Float progress is truncated, so 99.7 is reported as 99.
                    callBack.onProgress(progress.toInt())
                }

                override fun onUploadSuccess(result: UploadInfo) {
                    debug(
                        TAG,
                        "QYUploadManager, onUploadSuccess -> result: ${result.type}, ${result.videoUrl}"
                    )
                    // A type of "hybridcloud" gives mode 1 and any other type gives mode 0. The
                    // mode decides which id field is copied below.
                    qyUploadResult.uploadMode =
                        if (result.type == "hybridcloud") {
                            1
                        } else {
                            0
                        }

                    qyUploadResult.ossType = result.ossType

                    if (qyUploadResult.uploadMode == 0) {
                        qyUploadResult.objectOrFileId = result.objectId
                    } else {
                        qyUploadResult.objectOrFileId = result.fileId
                        qyUploadResult.coverFileId = result.coverFileId
                    }


                    // If imageInfo is null, every ImageResult field is null, but the object itself
                    // is still set.
                    qyUploadResult.imageResult = ImageResult(
                        fileId = result.imageInfo?.fileId,
                        filePath = result.imageInfo?.filePath,
                        httpInnerUrl = result.imageInfo?.httpInnerUrl,
                        shareUrl = result.imageInfo?.shareUrl
                    )
                    taskMap.remove(taskKey)
                    callBack.onSuccess(qyUploadResult)
                }

                override fun onPingBack(
                    pendingFeed: UploadInfo,
                    reportType: Int,
                    status: Boolean,
                    fallback: String?,
                    extentParams: Long,
                    errorCode: Int,
                    errorMsg: String?,
                    responseRaw: String?
                ) {

                }

                override fun onRequestSecurityVerification(fallback: String, token: String) {

                }

            })
            hybridCloudProxy?.startUploadImage(imagePath)
        }.id.toString()
        val globalTaskId = getGlobalTaskId(taskId)
        debug(TAG, "uploadImage, $globalTaskId")

        return globalTaskId
    }

    fun uploadVideo(
        uploadAppKey: String,
        videoPath: String,
        coverPath: String?,
        fallback: String?,
        token: String?,
        callBack: UploadCallBack
    ): String {
        val qyUploadResult = QYUploadResult()
        // With a cover, progress is split so the video reports 0 to 90 and the cover 90 to 100.
        val hasCover = !coverPath.isNullOrEmpty()
        val taskId = thread(name = "hybrid-cloud") {
            val taskKey = getGlobalTaskId(Thread.currentThread().id.toString())
            val hybridCloudProxy = buildInstance(
                uploadAppKey, videoPath,
                coverPath, fallback, token, object : HybridCloudCallback() {
                    override fun onError(errorType: Int, message: String) {
                        taskMap.remove(taskKey)
                        // The SDK message is dropped and a fixed string is reported instead.
                        callBack.onFail(errorType, "E51001")
                    }

                    override fun onRequestSecurityVerification(fallback: String, token: String) {
                        debug(
                            TAG,
                            "onRequestSecurityVerification"
                        )
                        // Fallback and token are concatenated into a JSON-shaped string without
                        // escaping, and it is passed to onFail under code 800001.
                        val tokenInfo =
                            "{\"fallback\": \"" + fallback + "\", \"token\": \"" + token + "\"}"
                        callBack.onFail(
                            800001,
                            tokenInfo
                        )
                    }

                    override fun onUploadFailure(errorCode: Int, message: String) {
                        warn(
                            TAG,
                            "onUploadFailure, errorCode: $errorCode"
                        )
                        // Unlike the image mapping, codes 1 and 2 are handled here and 3 falls to
                        // "unknown".
                        val str = when (errorCode) {
                            1 -> "E52001"
                            2 -> "E52002"
                            0 -> "E52000"
                            100 -> "E52003"
                            101 -> "E52004"
                            else -> "unknown"
                        }
                        taskMap.remove(taskKey)
                        callBack.onFail(errorCode, str)
                    }

                    override fun onUploadProgress(errorType: Int, progress: Float) {
                        debug(
                            TAG,
                            "onUploadProgress, $progress"
                        )
                        // state 0: video uploading, state 2: cover uploading
                        when (errorType) {
                            0 -> {
                                // For example, video progress 50 with a cover reports 45 (50 ×
                                // 0.9), and without a cover it reports 50.
                                callBack.onProgress(if (hasCover) (progress * 0.9F).toInt() else progress.toInt())
                            }
                            2 -> {
                                // For example, cover progress 50 reports 90 + 5 = 95.
                                callBack.onProgress(90 + (progress * 0.1F).toInt())
                            }
                            else -> {}
                        }
                    }

                    override fun onUploadSuccess(result: UploadInfo) {
                        debug(
                            TAG,
                            "QYUploadManager, onUploadSuccess -> result: ${result.type}, ${result.videoUrl}"
                        )
                        qyUploadResult.uploadMode = if (result.type == "hybridcloud") {
                            1
                        } else {
                            0
                        }
                        qyUploadResult.ossType = result.ossType
                        if (qyUploadResult.uploadMode == 0) {
                            qyUploadResult.objectOrFileId = result.objectId
                        } else {
                            qyUploadResult.objectOrFileId = result.fileId
                            qyUploadResult.coverFileId = result.coverFileId
                        }

                        // Each URL is Base64-encoded with NO_WRAP, so the result is a single line
                        // with no trailing newline. A null URL stays null.
                        qyUploadResult.videoUrl = result.videoUrl?.run {
                            String(
                                Base64.encode(this.toByteArray(), Base64.NO_WRAP)
                            )
                        }
                        qyUploadResult.coverUrl = result.coverUrl?.run {
                            String(
                                Base64.encode(this.toByteArray(), Base64.NO_WRAP)
                            )
                        }
                        taskMap.remove(taskKey)
                        // If the video URL is null or empty, the entry is still removed but
                        // onSuccess is never called.
                        if (!TextUtils.isEmpty(qyUploadResult.videoUrl)) {
                            callBack.onSuccess(qyUploadResult)
                        }
                    }

                    override fun onPingBack(
                        pendingFeed: UploadInfo,
                        reportType: Int,
                        status: Boolean,
                        fallback: String?,
                        extentParams: Long,
                        errorCode: Int,
                        errorMsg: String?,
                        responseRaw: String?
                    ) {

                    }

                })
            // Unlike uploadImage, the whole feed is started: the video and, if given, the cover.
            hybridCloudProxy?.startUploadFeed()
        }.id.toString()
        val globalTaskId = getGlobalTaskId(taskId)
        debug(TAG, "uploadVideo, $globalTaskId")
        return globalTaskId
    }

    private fun getGlobalTaskId(taskId: String) = "$TASK_ID_PREFIX$taskId"

    /**
     * Computed once when the object is first used. For example, "Pixel 7 Pro" becomes
     * "Pixel_7_Pro", and a null or blank model becomes "NUL".
     */
    private val deviceModel: String =
        Build.MODEL?.takeIf { it.isNotBlank() }?.replace(" ", "_") ?: "NUL"

    /**
     * Points to the "upload" folder inside the external log directory. Gives an empty string when
     * there is no context or no log directory.
     */
    private fun getLogFilePath(): String {
        return MusesContext.INSTANCE.getAppContext()?.let {
            getMusesExternalLogDir(it)?.child("upload")?.absolutePath
        } ?: ""
    }

}
