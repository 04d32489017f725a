/*
 * Turns a saved draft into a published video in stages: encoding exports the draft to an mp4
 * through a new MuseEditor, upload sends that file through MusesPublishManager, and publish
 * submits the entity, then deletes the local file and the draft. Callback APIs become suspend
 * functions with suspendCoroutine, or cold flows with callbackFlow that end when a callback calls
 * close. The tryFrom functions wrap each stage as a Flow of PublishState, scale progress into one
 * 0 to 1 range, and turn failures into PublishException codes. Encoding must come before upload,
 * because upload reads the videoPath that a successful encode writes into the publish entity.
 */
package com.iqiyi.muses.publish

import android.content.Context
import app.io.files.FileUtils2
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesOutputCacheDir
import com.iqiyi.muses.draft.MusesDraftEntity
import com.iqiyi.muses.draft.MusesDraftManager
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.publish.data.MusesPublishEnum
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.data.entity.PublishState
import com.iqiyi.muses.publish.data.exception.PublishException
import com.iqiyi.muses.publish.data.exception.PublishNeedVerifyException
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.debug
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.err
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.info
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.warn
import com.iqiyi.muses.statistics.data.MusesResPingbackData
import com.iqiyi.muses.statistics.data.ResType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 发布
 */
internal object MusesPublishManagerKotlin {

    /**
     * Log tag passed to every debug, info, warn and err call in this object.
     */
    const val TAG = "MusesPublishManager"

    /**
     * Encoding fills overall progress from 0 to 0.5.
     */
    const val ENCODE_PROGRESS_PROPORTION = 0.5f

    /**
     * Upload fills the next 0.49, so overall progress reaches 0.99 when upload ends; no progress
     * above 0.99 is emitted here, and the publish stage emits OnSuccess instead.
     */
    const val UPLOAD_PROGRESS_PROPORTION = 0.49f

    /**
     * Throws if MusesContext.INSTANCE.appContext has not been set before publishing starts.
     */
    private val context: Context get() = MusesContext.INSTANCE.appContext!!

    /**
     * 输出目录
     */
    private val outputVideoDir: File
        get() = getMusesOutputCacheDir(context)

    /**
     * 视频风控校验
     */
    suspend fun checkRisk(entity: MusesPublishEntity) = suspendCoroutine<Unit> { continuation ->
        MusesPublishManager.getInstance().checkRisk(entity, object : MusesPublishManager.CheckRiskCallback {
            // Only a PASS result resumes normally; any other value, null included, resumes with a
            // RuntimeException whose message is s, which may be null.
            override fun onResult(result: MusesPublishManager.CheckRiskResult?, s: String?) {
                if (result == MusesPublishManager.CheckRiskResult.PASS) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(RuntimeException(s))
                }
            }
        })
    }

    /**
     * Any failure from checkRisk, including a result other than PASS, is rethrown as
     * PublishException code 2000 with the original message.
     */
    suspend fun tryFromCheckRisk(entity: MusesPublishEntity) {
        try {
            debug(TAG, "start checkRisk")
            checkRisk(entity)
            debug(TAG, "checkRisk success.")
        } catch (throwable: Throwable) {
            err(TAG, "checkRisk failure")
            throw PublishException(2000, throwable.message)
        }
    }

    /**
     * Events sent by encode; tryFromEncode treats the progress value as a 0 to 100 percentage.
     */
    sealed class EncodeResult {
        object EncodeSuccess : EncodeResult()
        class EncodeFailure(@MusesPublishEnum.PublishErrorCode val code: Int) : EncodeResult()
        class EncodeProgress(val progress: Int) : EncodeResult()

    }

    /**
     * 编码
     *
     * @param draftId 草稿id
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun encode(
        draftId: Long,
        draftEntity: MusesDraftEntity,
        publishEntity: MusesPublishEntity,
    ) = callbackFlow<EncodeResult> {
        val editor = MuseEditor()
        // Holds the last code reported through handlerError; each failure event carries it, so a
        // failure with no reported error carries 0.
        var encodeErrorCode = 0
        // When the draft has no outputMediaInfo, the editor falls back to a 720x1080 video size.
        editor.initEditEngine(
            draftEntity.businessType,
            EditorInitParam(
                false,
                draftEntity.outputMediaInfo
                    ?: MuseMediaInfo(MuseMediaInfo.VideoSize(720, 1080)),
                draftEntity.businessType,
                false,
                draftEntity.type
            ),
            object : IMusePreviewerCallback {
                override fun videoStateChanged(state: Int) {
                }

                override fun videoPlayProgress(progress: Int) {
                }

                override fun handlerError(errorCode: Int, errorMsg: String) {
                    encodeErrorCode = errorCode
                }

            }
        )
        editor.enableAutoSave(false)
        // Encoding has two phases: loadDraftById reports through onEncodeEnd whether the draft
        // loaded, and only then does outputVideoTo run the export. Progress is forwarded only from
        // the second phase.
        editor.loadDraftById(
            draftId,
            object : IMuseProgressCallback {
                override fun onEncodeStart() {
                }

                override fun onEncodeEnd(suc: Boolean) {
                    if (suc) {
                        // The file goes into the output cache directory and is named from the
                        // current time down to milliseconds, such as
                        // video_pro_edit_<yyyyMMdd>_<HHmmssSSS>.mp4.
                        val videoPath = File(
                            outputVideoDir,
                            SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date(System.currentTimeMillis())).let {
                                "video_pro_edit_$it.mp4"
                            }
                        ).absolutePath
                        editor.outputVideoTo(
                            videoPath,
                            draftEntity.draftId,
                            object : IMuseProgressCallback {
                                override fun onEncodeStart() {
                                }

                                override fun onEncodeProgress(progress: Int) {
                                    // The callback is not a suspend context, so each value is sent
                                    // from its own coroutine launched on Dispatchers.IO. send
                                    // suspends there until the collector accepts it.
                                    launch(Dispatchers.IO) {
                                        send(EncodeResult.EncodeProgress(progress))
                                    }
                                }

                                override fun onEncodeEnd(suc: Boolean) {
                                    if (suc) {
                                        // The path is stored before success is sent, so by the
                                        // time tryFromEncode sees EncodeSuccess, upload can read
                                        // the file.
                                        publishEntity.videoPath = videoPath
                                        launch(Dispatchers.IO) {
                                            send(EncodeResult.EncodeSuccess)
                                            // Closing the channel lets awaitClose return and ends
                                            // the collector's loop.
                                            close()
                                        }
                                    } else {
                                        launch(Dispatchers.IO) {
                                            send(EncodeResult.EncodeFailure(encodeErrorCode))
                                            close()
                                        }
                                    }
                                }
                            }
                        )
                    } else {
                        launch(Dispatchers.IO) {
                            send(EncodeResult.EncodeFailure(encodeErrorCode))
                            close()
                        }
                    }
                }

                override fun onEncodeProgress(progress: Int) {
                }
            }
        )
        // Suspends the producer until a callback closes the channel. callbackFlow throws an
        // IllegalStateException if its block returns without awaitClose.
        awaitClose()
    }

    /**
     * 发布
     */
    suspend fun publish(draftId: Long, publishEntity: MusesPublishEntity) = suspendCoroutine<JSONObject?> { continuation ->
        MusesPublishManager.getInstance().publish(publishEntity, object : MusesPublishManager.PublishCallback {
            override fun onFailed(response: JSONObject?, reason: String?) {
                // The response body is ignored; only the reason becomes the IOException message.
                continuation.resumeWithException(IOException(reason))
            }

            override fun onSucceed(result: JSONObject?) {
                // The local export is removed once publishing succeeds. Any exception here is
                // swallowed, so a cleanup problem never turns a successful publish into a failure.
                try {
                    //删除视频文件
                    val videoFile = File(publishEntity.videoPath)
                    if (videoFile.exists() && videoFile.isFile) {
                        videoFile.delete()
                    }
                } catch (throwable: Exception) {
                }
                // The draft is deleted only after a successful publish, and then the server result
                // is returned to the caller.
                MusesDraftManager.deleteDraftById(draftId)
                continuation.resume(result)
            }

            // Resource statistics for the draft come straight from MuseEditor's static lookup by
            // draft id.
            override fun onGetPingbackData(draftId: Long): EnumMap<ResType, List<MusesResPingbackData>> {
                return MuseEditor.getResPingbackData(draftId)
            }
        })
    }

    /**
     * Maps encode events to overall progress. Progress 60 becomes 60 × 0.5 / 100 = 0.3, and
     * success becomes 0.5. A failure throws PublishException 1000 with the editor code as text,
     * which also cancels the encode flow upstream.
     */
    suspend fun tryFromEncode(
        taskId: String,
        draftId: Long,
        draftEntity: MusesDraftEntity,
        publishEntity: MusesPublishEntity
    ) = flow<PublishState>{
        debug(TAG, "start encode")
        encode(draftId, draftEntity, publishEntity).collect {
            when (it) {
                is MusesPublishManagerKotlin.EncodeResult.EncodeSuccess -> {
                    emit(
                        PublishState.OnProgress(
                            taskId,
                            publishEntity,
                            ENCODE_PROGRESS_PROPORTION
                        )
                    )
                }
                is MusesPublishManagerKotlin.EncodeResult.EncodeProgress -> {
                    emit(
                        PublishState.OnProgress(
                            taskId,
                            publishEntity,
                            it.progress * ENCODE_PROGRESS_PROPORTION / 100
                        )
                    )
                }
                is MusesPublishManagerKotlin.EncodeResult.EncodeFailure -> {
                    throw PublishException(1000, "${it.code}")
                }
            }
        }
    }

    /**
     * Emits one OnSuccess with the server result. Any failure, such as the IOException from
     * onFailed, is rethrown as PublishException code 4000.
     */
    suspend fun tryFromPublish(
        uuidName: String,
        draftId: Long,
        publishEntity: MusesPublishEntity
    ) = flow<PublishState> {
        try {
            debug(TAG, "start publish")
            val result = publish(draftId, publishEntity)
            debug(TAG, "publish success")
            emit(PublishState.OnSuccess(uuidName, publishEntity, result))
        } catch (throwable: Throwable) {
            throw PublishException(4000, throwable.message)
        }
    }

    /**
     * 上传结果
     */
    sealed class UploadResult {
        /**
         * 上传成功
         */
        object UploadSuccess : UploadResult()

        /**
         * 上传失败
         */
        class UploadFailure(@MusesPublishEnum.PublishErrorCode val code: Int, val message: String?) : UploadResult()

        /**
         * 上传进度
         */
        class UploadProgress(
            /**
             * 0 ~ 100
             */
            val progress: Int
        ) : UploadResult()

        /**
         * 需要验证
         */
        class UploadNeedVerify(val fallback: String?, val token: String?) : UploadResult()

        /**
         * 获得uploadTaskId
         */
        class UploadTaskCreated(val uploadTaskId: String) : UploadResult()
    }

    /**
     * 上传
     */
    suspend fun upload(
        appKey: String, entity: MusesPublishEntity, fallback: String? = null, token: String? = null
    ) = callbackFlow<UploadResult> {
        // The app key is written into the entity before it is handed to the upload call.
        entity.qyUploadAppKey = appKey
        // upload returns the task id at once, while progress and results arrive later through the
        // callback.
        val uploadTaskId = MusesPublishManager.getInstance().upload(
            true,
            entity,
            fallback,
            token,
            object : MusesPublishManager.UploadCallback {
                override fun onProgress(progress: Int) {
                    debug(TAG, "upload progress $progress")
                    launch(Dispatchers.IO) {
                        send(UploadResult.UploadProgress(progress))
                    }
                }

                // Verification ends the flow. The fallback and token it carries are the same
                // values that upload and tryFromUpload accept on a later call.
                override fun onRequestVerification(fallback: String?, token: String?) {
                    warn(TAG, "upload need verification.")
                    launch(Dispatchers.IO) {
                        send(UploadResult.UploadNeedVerify(fallback, token))
                        close()
                    }
                }

                override fun onFailed(category: MusesPublishManager.UploadCategory?, code: Int, message: String?) {
                    err(TAG, "upload failure. code: $code, msg: $message")
                    // The manager's code is converted through parseUploadErrorCode before it
                    // reaches the flow.
                    val errorCode = parseUploadErrorCode(code)
                    launch(Dispatchers.IO) {
                        send(UploadResult.UploadFailure(errorCode, message))
                        close()
                    }
                }

                override fun onSucceed(result: MusesPublishManager.MusePublishResult?) {
                    launch(Dispatchers.IO) {
                        // A success with no result object is reported as failure 3000 instead of
                        // success.
                        if (result == null) {
                            err(TAG, "upload bizarre error. upload success but no return value")
                            send(UploadResult.UploadFailure(3000, "impossible"))
                        } else {
                            info(TAG, "upload success.")
                            send(UploadResult.UploadSuccess)
                        }
                        close()
                    }
                }
            }
        )
        // The task id is sent from its own coroutine after upload has returned, so nothing here
        // orders it ahead of early progress events.
        launch(Dispatchers.IO) {
            send(UploadResult.UploadTaskCreated(uploadTaskId))
        }
        awaitClose()
    }

    /**
     * 将上传回调的错误码转换为发布错误码
     */
    private fun parseUploadErrorCode(code: Int): Int = when (code) {
        403 -> 3001
        0 -> 3002
        101 -> 3004
        404 -> 3007
        1 -> 3005
        2 -> 3006
        100 -> 3008
        406 -> 3002
        else -> 3000
    }

    /**
     * Requires an existing, non-empty file at videoPath, otherwise it throws 3001. UploadResult
     * subclasses are plain classes compared by identity, so distinctUntilChanged only drops
     * repeated identical instances, such as UploadSuccess twice in a row, and never drops equal
     * progress values.
     */
    suspend fun tryFromUpload(
        uuidName: String,
        qyUploadAppKey: String,
        publishEntity: MusesPublishEntity,
        fallback: String?,
        token: String?,
        uploadTaskIdCallback: (String) -> Unit
    ) = flow<PublishState> {
        if (FileUtils2.fileExists(publishEntity.videoPath) && File(publishEntity.videoPath).length() > 0L) {
            debug(TAG, "start upload.")
            upload(
                qyUploadAppKey,
                publishEntity,
                fallback,
                token
            ).distinctUntilChanged().collect {
                when (it) {
                    is UploadResult.UploadTaskCreated -> {
                        // The task id goes to the caller's callback in the collector's coroutine
                        // and is not emitted as a PublishState.
                        uploadTaskIdCallback.invoke(it.uploadTaskId)
                    }
                    is UploadResult.UploadFailure -> {
                        throw PublishException(it.code, it.message)
                    }
                    is UploadResult.UploadProgress -> {
                        // Upload progress 40 gives 0.5 + 40 × 0.49 / 100 = 0.696 overall.
                        emit(
                            PublishState.OnProgress(
                                uuidName,
                                publishEntity,
                                ENCODE_PROGRESS_PROPORTION + it.progress * UPLOAD_PROGRESS_PROPORTION / 100f
                            )
                        )
                    }
                    is UploadResult.UploadSuccess -> {
                        // This works out to 1 − (1 − 0.5 − 0.49) = 0.99, the sum of both
                        // proportions.
                        emit(
                            PublishState.OnProgress(
                                uuidName,
                                publishEntity,
                                1f - (1f - ENCODE_PROGRESS_PROPORTION - UPLOAD_PROGRESS_PROPORTION)
                            )
                        )
                    }
                    is UploadResult.UploadNeedVerify -> {
                        // Verification is not turned into a PublishException code; the exception
                        // carries fallback and token to the caller.
                        throw PublishNeedVerifyException(it.fallback, it.token)
                    }
                }
            }
        } else {
            throw PublishException(3001, "file not exist")
        }
    }
}
