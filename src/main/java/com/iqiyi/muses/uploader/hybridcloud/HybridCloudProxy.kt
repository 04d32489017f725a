package com.iqiyi.muses.uploader.hybridcloud

import android.content.Context
import app.business.info.AppInfo
import app.logging2.FileLogger
import app.upload.Uploader
import app.upload.net.UploadApi
import calvilin.upload.config.CalvilinConfiguration
import com.iqiyi.muses.uploader.utils.MusesUploaderLoggerKt.warn
import java.io.File
import net.jalvovia.retry.PutSmallObjectResponse
import org.json.JSONObject
import qyuploader.callback.UploadListener
import qyuploader.config.EnvironmentInfo
import qyuploader.config.GlobalFlags
import upload.info.UploadInfo
import uploader.core.hybrid.cloud.model.ModuleInfo
import uploader.core.hybrid.cloud.model.UploadConfig

/**
 * One upload for HybridCloudManager: a video in parts (split upload) and then its cover, or one
 * image in a single request, for the channel registered under the app key. Runs on the caller's
 * thread and reports through the listener given to build; each upload starts a log file of its
 * channel (FileLogger). The requests go to the upload hosts
 * of app/upload (Uploader, UploadApi), or to the `content.server` setting.
 */
class HybridCloudProxy {

    private var appKey: String = ""
    private var videoPath: String? = null
    private var coverPath: String? = null
    private var listener: UploadListener? = null

    @Volatile
    private var isAbort = false

    /**
     * False, with onError, when the app key has no channel registered (initModuleInfo) or the
     * video file is missing.
     */
    fun build(
        context: Context,
        uploadAppKey: String,
        videoPath: String,
        coverPath: String?,
        fallback: String?,
        token: String?,
        callback: HybridCloudCallback
    ): Boolean {
        if (!build(uploadAppKey, callback)) return false
        if (EnvironmentInfo.appContext == null) EnvironmentInfo.appContext = context.applicationContext
        if (!File(videoPath).isFile) {
            callback.onError(1, "video file not found: $videoPath")
            return false
        }
        this.videoPath = videoPath
        this.coverPath = coverPath?.takeIf { it.isNotEmpty() }
        return true
    }

    fun build(uploadAppKey: String, callback: HybridCloudCallback): Boolean {
        if (!EnvironmentInfo.appInfos.containsKey(uploadAppKey)) {
            callback.onError(0, "no upload channel for $uploadAppKey")
            return false
        }
        appKey = uploadAppKey
        listener = callback
        return true
    }

    fun abortUploadFeed() {
        isAbort = true
    }

    /**
     * Progress: stage 0 for the video's parts, stage 2 for the cover, in percent. Failure codes:
     * 1 no access token or upload session, 2 a part or the finish failed, 3 the cover failed.
     */
    fun startUploadFeed() {
        val listener = listener ?: return
        val video = File(videoPath ?: return)
        val business = appKey
        try {
            EnvironmentInfo.runningUploads.add(video.path)
            FileLogger.INSTANCE.startLogging(business)
            val config = CalvilinConfiguration(accessToken(business), null, 2)
            val params = Uploader.initSplitUpload(business, config, video.length()).data
            if (params?.fileId == null) {
                listener.onUploadFailure(1, "no upload session")
                return
            }
            config.fileId = params.fileId
            config.host = params.uploadServerUrl
            val total = video.length()
            var sent = 0L
            video.inputStream().use { input ->
                while (sent < total) {
                    if (isAbort) return
                    val size = minOf(PART_SIZE, total - sent)
                    val bytes = ByteArray(size.toInt())
                    var read = 0
                    while (read < bytes.size) {
                        val n = input.read(bytes, read, bytes.size - read)
                        if (n < 0) break
                        read += n
                    }
                    val start = sent
                    Uploader.uploadPart(business, config, bytes.inputStream(), start.toInt(), size,
                        "$start-${start + size - 1}") { written, _ ->
                        listener.onUploadProgress(0, minOf(start + written, total) * 100f / total)
                    }
                    sent += size
                }
            }
            if (isAbort) return
            val finish = Uploader.completeSplitUpload(business, config)
            if (!finish.isSuccess) {
                listener.onUploadFailure(2, finish.msg ?: "finish failed")
                return
            }
            val info = UploadInfo()
            info.type = "hybridcloud"
            info.fileId = params.fileId
            info.yunpanPath = finish.data?.yunpanPath
            info.videoUrl = info.yunpanPath
            val cover = coverPath?.let { File(it) }
            if (cover != null) {
                val image = uploadImage(business, cover, 2) ?: return
                info.coverFileId = image.fileId
                info.coverUrl = image.httpInnerUrl ?: image.shareUrl
            }
            listener.onUploadSuccess(info)
        } catch (e: Exception) {
            warn(HybridCloudManager.TAG, "startUploadFeed: ${e.message}")
            listener.onUploadFailure(2, e.message ?: e.toString())
        } finally {
            EnvironmentInfo.runningUploads.remove(video.path)
        }
    }

    fun startUploadImage(imagePath: String) {
        val listener = listener ?: return
        if (isAbort) return
        try {
            FileLogger.INSTANCE.startLogging(appKey)
            val image = uploadImage(appKey, File(imagePath), 0) ?: return
            val info = UploadInfo()
            info.type = "hybridcloud"
            info.fileId = image.fileId
            info.imageInfo = image
            listener.onUploadSuccess(info)
        } catch (e: Exception) {
            warn(HybridCloudManager.TAG, "startUploadImage: ${e.message}")
            listener.onUploadFailure(3, e.message ?: e.toString())
        }
    }

    /** One image in one request; null after reporting failure code 3. */
    private fun uploadImage(business: String, file: File, stage: Int): PutSmallObjectResponse? {
        val config = CalvilinConfiguration(accessToken(business), null, 2)
        val response = Uploader.uploadFile(business, config, file, "image") { written, total ->
            if (total > 0) listener?.onUploadProgress(stage, written * 100f / total)
        }
        val data = response.data
        if (!response.isSuccess || data == null) {
            listener?.onUploadFailure(3, response.msg ?: "image upload failed")
            return null
        }
        return data
    }

    /** The upload auth server's access token for this business ("" when it gives none). */
    private fun accessToken(business: String): String {
        UploadApi.forBusiness(business).requestAccessToken().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful || body.isEmpty()) return ""
            return JSONObject(body).optJSONObject("data")?.optString("access_token").orEmpty()
        }
    }

    companion object {
        /** The size of one part of a split upload. */
        private const val PART_SIZE = 4L * 1024 * 1024

        /** isDebug sends the uploads to the test upload host (GlobalFlags). */
        fun init(config: UploadConfig, isDebug: Boolean) {
            EnvironmentInfo.appContext = config.appContext.applicationContext ?: config.appContext
            EnvironmentInfo.ptid = config.p1.orEmpty()
            EnvironmentInfo.platform = config.qiyiId
            EnvironmentInfo.dfp = config.deviceId
            EnvironmentInfo.agentType = config.agentType.orEmpty()
            EnvironmentInfo.clientId = config.pid.orEmpty()
            EnvironmentInfo.logDir = config.logPath
            EnvironmentInfo.lastUpdateTime = System.currentTimeMillis()
            GlobalFlags.enabled = isDebug
            authCookie = config.authCookie
        }

        /** Registers (or replaces) the channel of appKey; its secret signs the channel's requests. */
        fun initModuleInfo(appKey: String, moduleInfo: ModuleInfo) {
            EnvironmentInfo.appInfos[appKey] = AppInfo(moduleInfo.appVersion, authCookie)
            EnvironmentInfo.specKeys[appKey] = moduleInfo.appSecret
        }

        private var authCookie: String = ""
    }
}
