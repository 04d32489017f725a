/*
 * Uploads a file, then optionally a cover image, through the object returned by
 * i.i.d0.a.a.a.a.c(). Progress, success and failure are reported to one caller CalvilinCallback.
 * upload fills the data object, starts the first upload and returns a prefixed task ID at once.
 * The cover upload starts only from the first upload's success callback and writes into the same
 * result object, so with a cover, success is reported once, after both uploads.
 * buildShortVideoUploadData prepares the data object, and abort and isCalvilin use the same prefix
 * as upload.
 */
package com.iqiyi.muses.publish.uploader.calvilin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.publish.utils.MusesPublishLogUtils
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.debug
import com.iqiyi.muses.utils.MuseUtil

import i.i.d0.a.a.a.d.a
import i.i.d0.a.a.a.d.b

import java.util.UUID

/**
 * 利用奇传上传文件。
 */

internal object CalvilinManager {

    const val TAG = "CalvilinManager"
    /**
     * Marks the task IDs returned by upload. isCalvilin checks for it, and abort strips it before
     * passing the ID on.
     */
    const val TASK_ID_PREFIX = "calvilin-"

    /**
     * 任务是否是Qichuan任务
     *
     * @param taskId 任务ID
     */
    fun isCalvilin(taskId: String): Boolean {
        return taskId.startsWith(TASK_ID_PREFIX)
    }

    /**
     * 上传文件。
     *
     * @param context 上下文。
     * @param data 上传视频数据。
     * @param token 上传使用的token。
     * @param coverAccessToken 封面上传需要此token。
     * @param callBack 结果回调。
     * @return 返回任务ID.
     */
    fun upload(context: Context, data: a, token: String?, coverAccessToken: String?,
               callBack: CalvilinCallback): String {
        // Whether p() is non-blank decides, for the whole upload, if progress is scaled and if a
        // cover upload follows.
        val coverPath = data.p()//封面
        val isSetCover = !coverPath.isNullOrBlank()
        // One result object is shared by both callbacks. The first upload's fields are copied in
        // first and the cover's later, and this object is what the caller finally receives.
        val result = b()
        data.a(token)
        data.k("")
        data.z("")
        data.g(MusesManager.getInstance().getQyId())
        val deviceId =
            i.m.h.a.a.a().c(context)
        // Falls back to an empty string when the device ID is null or empty.
        data.f(if (!TextUtils.isEmpty(deviceId)) deviceId else "") // 设备ID
        i.i.d0.a.a.a.a.c().a(context, data, object :
            CalvilinCallback() {
            override fun onProgress(progress: Int) {
                // 有封面时视频占总进度的80%
                if (isSetCover) {
                    // For example, 50 becomes 40 and 100 becomes 80, leaving 80 to 100 for the
                    // cover.
                    callBack.onProgress((progress * 0.8).toInt())
                } else {
                    callBack.onProgress(progress)
                }
            }

            override fun onSuccess(responseData: a?, uploaded: b?) {
                if (uploaded != null) {
                    result.f(uploaded.e())
                    result.g(uploaded.f())
                    result.j(uploaded.i())
                    result.k(uploaded.j())
                    result.b(uploaded.l())
                    result.i(uploaded.h())
                    result.c(uploaded.m())
                    result.a(uploaded.k())

                }
                // With a cover path, success reaches the caller only after the cover upload. With no
                // cover path it is reported at once; a cover file of size 0 gives failure 104 with E50002.
                if (isSetCover && MuseUtil.getFileSize(data.p()) > 0L) {
                    val coverData = buildCoverUploadData(data, coverAccessToken)
                    doUploadCover(context, data, coverData, result, callBack)
                } else if (!isSetCover) {
                    callBack.onSuccess(data, result)
                } else {
                    callBack.onFail(104, "E50002")
                }
            }

            override fun onFail(errorCode: Int, statisticsCode: String?) {
                debug(TAG, "upload.onFail: $errorCode, $statisticsCode")
                // A 214 code whose statistics text starts with high risk error is also passed to
                // s.f.a.b.b.b.a under the upload tag.
                if (errorCode == 214 && statisticsCode?.startsWith("high risk error") == true) {
                    s.f.a.b.b.b.a("upload", "high risk: $statisticsCode")
                }
                // Wraps data.n() for the error log, giving "[calvilin_" plus n plus "]".
                val desc = "[${"calvilin_" + data.n()}]"
                MusesPublishLogUtils.sendUploadErrorLog("上传文件失败 $desc\n" + statisticsCode)
                // Whatever statistics code the uploader gives, the caller receives the original
                // error code with E50001.
                callBack.onFail(errorCode, "E50001")
            }
        })

        // The returned ID is the prefix plus data.t(), e.g. x becomes calvilin-x.
        val taskId = getGlobalTaskId(data.t())
        debug(TAG, "upload, $taskId")
        return taskId
    }

    /**
     * Clones the main data and turns it into an image job. The former p() value becomes q(), p and
     * u are cleared, the cover token is set, the format is jpg and the size is the cover file's
     * size.
     */
    private fun buildCoverUploadData(source: a, coverAccessToken: String?): a {
        val item = source.clone()
        item.q(source.p())
        item.p(null)
        item.a(coverAccessToken)
        item.u(null)
        item.m("jpg")
        item.a(false)
        val fileSize = MuseUtil.getFileSize(source.p())
        item.a(fileSize)
        item.a(1)
        item.d("image")
        item.y("external")
        return item
    }

    private fun doUploadCover(
        context: Context,
        videoData: a,
        coverData: a,
        result: b,
        callBack: CalvilinCallback
    ) {

        i.i.d0.a.a.a.a.c().a (context,
            coverData,
            object : CalvilinCallback() {
                // Maps cover progress into 80 to 100: 0 gives 80, 50 gives 90 and 100 gives 100.
                override fun onProgress(progress: Int) {
                    // 封面占总进度的最后20%
                    callBack.onProgress((progress * 0.20).toInt() + 80)
                }

                override fun onSuccess(responseData: a?, coverUploaded: b?) {
                    if (coverUploaded != null) {
                        result.e(coverUploaded.e())
                        result.b(coverUploaded.f())
                        result.c(coverUploaded.i())
                        result.d(coverUploaded.j())
                        result.a(coverUploaded.g())
                        result.a(coverUploaded.k())
                    }
                    callBack.onSuccess(videoData, result)
                }

                override fun onFail(errorCode: Int, statisticsCode: String?) {
                    // A failed cover upload is reported with E40001, even though the first upload
                    // succeeded, and onSuccess is not called.
                    callBack.onFail(errorCode, "E40001")
                }
            })
    }

    private fun getGlobalTaskId(taskId: String): String {
        return TASK_ID_PREFIX + taskId
    }

    /**
     * 中止上传任务。
     *
     * @param taskId 任务ID前缀 calvilin-。
     */
    fun abort(taskId: String) {
        // The abort is posted to the main looper, so it runs later on the main thread. The prefix
        // is stripped first; an ID without the prefix passes unchanged.
        Handler(Looper.getMainLooper()).post {
            i.i.d0.a.a.a.a.c().a(taskId.removePrefix(TASK_ID_PREFIX))
        }
    }

    /**
     * 构建奇传上传短视频的参数。
     *
     * @param filePath 视频文件路径。
     * @param coverPath 封面文件路径。
     * @param extraInfo 上传使用的extra info
     * @param description 上传参数使用的描述数据
     */
    fun buildShortVideoUploadData(
        filePath: String?, coverPath: String?,
        description: String?, addLog: Boolean, extraInfo: String?
    ): a? {
        // A null or empty path returns null before anything is built.
        if (TextUtils.isEmpty(filePath)) return null
        val params = a()
        params.c(MusesManager.getInstance().getAuthCookie())
        params.g(MusesManager.getInstance().getPaopaoDeviceId())
        params.q(filePath)//视频文件
        params.s("paopao_upload_log_android")
        params.p(coverPath)//封面
        // A fresh random UUID is set on each call.
        params.u(UUID.randomUUID().toString())
        params.A(MusesManager.getInstance().getUserId())
        params.v(MusesManager.getInstance().getP1())
        params.d("video")
        params.e(MusesManager.getInstance().getAppVersion())
        params.a(addLog)
        params.a(32770)// 上传标志位
        params.o(extraInfo)
        params.n(description)//上传参数使用的描述数据
        params.y("external")
        val fileSize = MuseUtil.getFileSize(filePath)
        params.a(fileSize)
        // 取不到后缀名时按mp4处理
        val taskFormat = MuseUtil.getFileSuffix(filePath)
        params.m(if (TextUtils.isEmpty(taskFormat)) "mp4" else taskFormat)
        return params
    }
}
