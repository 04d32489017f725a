/*
 * Runs one publish task as a chain of stages and reports its progress as a single flow of
 * PublishState values. Drafts go through encode, risk check, upload and publish, while a
 * standalone video skips the encode stage. The stages share mutable state: the step field, the
 * isContinue flag and the upload fields on the entity. Each stage sets step as it begins, so
 * abortPublish can cancel whatever is running. Status codes are written through MusesDraftManager
 * when publishing starts, when it ends early and when it fails.
 */
package com.iqiyi.muses.publish.task

import android.text.TextUtils
import app.io.files.FileUtils2
import com.google.gson.Gson
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.draft.MusesDraftEntity
import com.iqiyi.muses.draft.MusesDraftManager
import com.iqiyi.muses.publish.MusesPublishManagerKotlin
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.data.entity.PublishState
import com.iqiyi.muses.publish.data.exception.PublishException
import com.iqiyi.muses.publish.data.exception.PublishNeedVerifyException
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.debug
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager
import com.iqiyi.muses.utils.MuseUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class MusesPublishProxy {

    private var taskId: String = ""

    private var draftId: Long = 0

    /**
     * This is the most recent stage entered. It is set at the start of each stage and never set
     * back to STEP_NONE, and abortPublish reads it to decide what to cancel.
     */
    private var step: Int = 0

    /**
     * This is filled by the callback passed to the manager's upload call. abortPublish uses it to
     * cancel the hybrid-cloud upload.
     */
    private var uploadTaskId: String? = null
    private var encodeEditor: MuseEditor? = null

    private var videoPath: String = ""
    private var coverPath: String? = null

    /**
     * startPublish overwrites this with its own argument, so a value set earlier is lost once
     * publishing starts.
     */
    @Volatile
    @get:Synchronized
    @set:Synchronized
    var isPrePublish = false

    /**
     * Only abortPublish changes this, by clearing it, and nothing sets it back to true. After an
     * abort, the encode, upload and publish stages of this instance end without doing any work.
     */
    @Volatile
    private var isContinue = true

    private var musesDraftEntity: MusesDraftEntity? = null
    private var musesPublishEntity: MusesPublishEntity? = null

    companion object {
        const val TAG = "MusesPublishProxy"

        const val STEP_NONE = 0
        const val STEP_ENCODE = 1
        const val STEP_CHECK_RISK = 2
        const val STEP_UPLOAD = 3
        const val STEP_PUBLISH = 4

        /**
         * A positive draftId makes startPublish take the draft path. videoPath and coverPath are
         * not set here.
         */
        fun buildInstance(
            taskId: String,
            draftId: Long,
            musesDraftEntity: MusesDraftEntity,
            entity: MusesPublishEntity
        ): MusesPublishProxy {
            return MusesPublishProxy().also {
                it.taskId = taskId
                it.draftId = draftId
                it.musesDraftEntity = musesDraftEntity
                it.musesPublishEntity = entity
            }
        }

        /**
         * draftId keeps its default of 0, so startPublish takes the standalone path.
         */
        fun buildInstance(
            taskId: String,
            entity: MusesPublishEntity
        ): MusesPublishProxy {
            return MusesPublishProxy().also {
                it.taskId = taskId
                it.videoPath = entity.videoPath
                it.coverPath = entity.coverPath
                it.musesPublishEntity = entity
            }
        }
    }

    /**
     * Returns false only when step is STEP_PUBLISH, because 4 falls into the else branch. The
     * risk-check stage has nothing to cancel, but the cleared isContinue flag still stops the
     * stages that follow it.
     */
    fun abortPublish(): Boolean {
        isContinue = false
        when (step) {
            STEP_NONE -> {
                return true
            }

            STEP_ENCODE -> {
                encodeEditor?.stopOutputVideo()
                encodeEditor?.onRelease()
            }

            STEP_CHECK_RISK -> {
            }

            STEP_UPLOAD -> {
                uploadTaskId?.let {
                    HybridCloudManager.abort(it)
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * The flow is cold, so nothing runs until it is collected. An exception thrown by any stage,
     * including checkRisk, is caught here and turned into the states built by doEmitOnFailure.
     */
    suspend fun startPublish(
        isPrePublish: Boolean = false,
        fallback: String? = null,
        token: String? = null
    ): Flow<PublishState> =
        flow {
            this@MusesPublishProxy.isPrePublish = isPrePublish
            if (draftId <= 0) {
                // 如果 draftId 小于等于 0，说明不是从草稿箱发布的，为无草稿流程
                startPublishFromStandaloneVideo(fallback, token)
            } else {
                startPublishFromDraft(fallback, token)
            }.catch {
                emitAll(doEmitOnFailure(it))
            }.collect {
                emit(it)
            }
        }

    /**
     * The status values used in this class are 1 or 3 at the start, 4 when pre-publish ends, 0 on
     * abort or on pre-publish failure, and 2 on any other failure.
     */
    private fun saveMusesPublishData(entity: MusesPublishEntity, status: Int) {
        val entityJson = Gson().toJson(entity)
        MusesDraftManager.saveMusesPublishData(entity.draftId, entityJson, status)
    }

    /**
     * 第一种流程： 从草稿箱发布
     *     1. 进行检测 draftId 是否存在，
     *     2. 开始执行草稿箱发布流程
     * 第二种流程： 不存在 draftId
     *     1. 不存在 draftId，只存在 videoPath 文件
     */
    suspend fun startPublishFromDraft(
        fallback: String?,
        token: String?
    ): Flow<PublishState> =
        flow {
            // Both entities are required. Without them, the flow emits OnFailure with an empty
            // entity and error code -1, and no status is saved.
            if (musesPublishEntity != null && musesDraftEntity != null) {
                saveMusesPublishData(musesPublishEntity!!, if (isPrePublish) 3 else 1)
                tryFromEncode().collect { emit(it) }

                // checkRisk is a plain suspend call rather than a flow, so a risk rejection
                // escapes as an exception. When that happens, upload and publish are never
                // started.
                checkRisk()

                tryFromUpload(fallback, token).collect { emit(it) }

                tryFromPublish().collect { emit(it) }
            } else {
                debug(TAG, "musesPublishEntity is null")
                emit(PublishState.OnFailure(taskId, MusesPublishEntity(), -1, "musesPublishEntity is null"))
            }
        }

    suspend fun startPublishFromStandaloneVideo(
        fallback: String?,
        token: String?
    ): Flow<PublishState> =
        flow {
            // The video file must exist, because this path has no encode stage that could produce
            // it.
            if (musesPublishEntity != null && FileUtils2.fileExists(musesPublishEntity!!.videoPath)) {
                saveMusesPublishData(musesPublishEntity!!, if (isPrePublish) 3 else 1)

                checkRisk()

                tryFromUpload(fallback, token).collect { emit(it) }

                tryFromPublish().collect { emit(it) }
            } else {
                debug(
                    TAG,
                    "musesPublishEntity null? ${musesPublishEntity == null}, video path: ${musesPublishEntity?.videoPath}"
                )
                emit(PublishState.OnFailure(taskId, MusesPublishEntity(), -1, "musesPublishEntity is null"))
            }
        }

    /**
     * Encoding is skipped when the draft stage is non-zero and the video file is not empty. For
     * example, stage 1 with a 5 MB file goes straight to upload.
     */
    suspend fun tryFromEncode(): Flow<PublishState> =
        flow {
            step = STEP_ENCODE

            // 已合成且视频文件不为空时，跳过合成
            if (musesDraftEntity!!.stage != 0 &&
                MuseUtil.getFileSize(musesPublishEntity!!.videoPath) != 0L
            ) {
                return@flow
            }
            // A new encode makes any earlier upload results out of date. Clearing them makes
            // tryFromUpload's skip check fail, so the new file gets uploaded.
            clearPublishedResult(musesPublishEntity!!)

            if (!isContinue) {
                return@flow
            }

            emitAll(MusesPublishManagerKotlin.tryFromEncode(taskId, draftId, musesDraftEntity!!, musesPublishEntity!!))
        }

    suspend fun checkRisk() {
        step = STEP_CHECK_RISK
        // The flag is set only after tryFromCheckRisk returns without throwing. A failed check
        // therefore runs again on the next call, but a passed one does not.
        if (!checkRiskPassed) {
            MusesPublishManagerKotlin.tryFromCheckRisk(musesPublishEntity!!)
            checkRiskPassed = true
        }
    }

    private var checkRiskPassed = false

    private fun clearPublishedResult(entity: MusesPublishEntity) {
        entity.objectOrFileId = null
        entity.ossVideoUrl = null
        entity.coverFileId = null
        entity.ossCoverUrl = null
    }

    suspend fun tryFromUpload(
        fallback: String?,
        token: String?
    ): Flow<PublishState> =
        flow {
            step = STEP_UPLOAD
            // Upload is skipped when the video URL and id are both present, and either there is no
            // cover path or both cover fields are set. For example, if coverPath is set but
            // coverFileId is null, the upload runs again.
            if (!TextUtils.isEmpty(musesPublishEntity!!.ossVideoUrl) && !TextUtils.isEmpty(musesPublishEntity!!.objectOrFileId) &&
                (TextUtils.isEmpty(musesPublishEntity!!.coverPath) || (!TextUtils.isEmpty(musesPublishEntity!!.coverFileId) && !TextUtils.isEmpty(musesPublishEntity!!.ossCoverUrl)))
            ) {
                return@flow
            }
            if (!isContinue) {
                return@flow
            }
            emitAll(MusesPublishManagerKotlin.tryFromUpload(taskId, musesPublishEntity!!.qyUploadAppKey, musesPublishEntity!!, fallback, token) {
                uploadTaskId = it
            })
        }

    suspend fun tryFromPublish(): Flow<PublishState> =
        flow {
            step = STEP_PUBLISH
            // A pre-publish stops before the final publish request and saves status 4. An aborted
            // task saves 0 instead.
            if (isPrePublish) {
                saveMusesPublishData(musesPublishEntity!!, 4)
            } else if (!isContinue) {
                saveMusesPublishData(musesPublishEntity!!, 0)
            } else {
                emitAll(MusesPublishManagerKotlin.tryFromPublish(taskId, musesPublishEntity!!.draftId, musesPublishEntity!!))
            }
        }

    /**
     * A PublishNeedVerifyException becomes OnNeedVerification, carrying the fallback and token
     * that the upload stage accepts. Any other error becomes OnFailure, using the PublishException
     * code or -1. The failure status is saved after the state is emitted.
     */
    private fun doEmitOnFailure(t: Throwable): Flow<PublishState> =
        flow {
            if (t is PublishNeedVerifyException) {
                emit(PublishState.OnNeedVerification(
                    taskId,
                    t.fallback,
                    t.token
                ))
            } else {
                emit(
                    PublishState.OnFailure(
                        taskId,
                        musesPublishEntity!!,
                        (t as? PublishException)?.errorCode ?: -1,
                        t.message
                    )
                )
            }
            // 发布失败了，记录最新的状态
            saveMusesPublishData(musesPublishEntity!!, if (isPrePublish) 0 else 2)
        }
}
