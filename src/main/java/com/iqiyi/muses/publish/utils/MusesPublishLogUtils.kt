/*
 * Builds combine-failure log text and hands error log strings to UgcLogUploader. Each upload gets
 * a file name made from the stage and the current MusesManager user id. The three send methods
 * differ only in the task constant, so one user's logs for a given stage always share one file
 * name.
 */
package com.iqiyi.muses.publish.utils

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.manager.UgcLogUploader

object MusesPublishLogUtils {

    /**
     * combine 阶段
     */
    const val TASK_COMBINE = "combine"

    /**
     * 上传阶段
     */
    const val TASK_UPLOAD = "upload"

    /**
     * 发布阶段
     */
    const val TASK_PUBLISH = "publish"

    /**
     * 构造日志内容
     * @param data 素材信息
     * @param reason 失败原因
     * @param nleMemoryLog nle日志
     */
    fun createCombineFailLog(
            data: String?,
            reason: String,
            nleMemoryLog: String?
    ): String {
        // A null data or nleMemoryLog is written as the text "null", not left out.
        return "combine fail reason is: $reason\n" +
                "combine material detail message is: \n$data\n" +
                "nle detail message is: \n$nleMemoryLog\n"
    }

    fun sendCombineErrorLog(
            logString: String?
    ) {
        // userId is read when the log is sent, not when the failure happened.
        val fileName = logName(
                task = TASK_COMBINE,
                userId = MusesManager.getInstance().userId
        )
        // A null logString is passed through to the uploader unchanged.
        UgcLogUploader.getInstance().uploadLog(logString, fileName)
    }


    fun sendUploadErrorLog(
            logString: String?
    ) {
        // For user id 42 this gives "muses_upload_42.log".
        val fileName = logName(
                task = TASK_UPLOAD,
                userId = MusesManager.getInstance().userId
        )
        UgcLogUploader.getInstance().uploadLog(logString, fileName)
    }


    fun sendPublishErrorLog(
            logString: String?
    ) {
        val fileName = logName(
                task = TASK_PUBLISH,
                userId = MusesManager.getInstance().userId
        )
        UgcLogUploader.getInstance().uploadLog(logString, fileName)
    }

    /**
     * 日志文件名 例如 muses_combine_<userId>.log
     */
    private fun logName(
            task: String,
            userId: String,
    ) = "muses_${task}_${userId}.log"
}
