/*
 * Starts, tracks and aborts publish jobs, keyed by a task id built from a draft id, through a
 * shared concurrent map that holds one MusesPublishProxy per id. Both startPublish overloads
 * return a cold flow. When it is collected, it reports the task id through the callback. It then
 * either switches a registered pre-publish proxy to a real publish, or aborts the old proxy and
 * re-emits the state flow of a newly built one. The video overload first creates a draft holding
 * the entity JSON.
 */
package com.iqiyi.muses.publish.task

import android.text.TextUtils
import app.io.files.FileUtils2
import com.google.gson.Gson
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.draft.MusesDraftManager
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.data.entity.PublishState
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.err
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt.info
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 *
 * 1. Entity里存放了 Draft Id
 * 2. Draft里存放了 Entity (JSON)
 *
 */
object PublishTaskManager {

    const val TAG = "PublishTaskManager"

    const val TASK_ID_PREFIX = "publish-task-"

    /**
     * An entry is added only after a proxy is built, and abortPublish looks entries up here.
     */
    private val taskMap = ConcurrentHashMap<String, MusesPublishProxy>() // 用于abort

    /**
     * 中断任务
     */
    fun abortPublish(taskId: String): Boolean {
        // An unknown id gives false, and the entry is removed whatever the abort returned.
        val isSuccess = taskMap[taskId]?.abortPublish() ?: false
        taskMap.remove(taskId)
        info(TAG, "abort, $taskId")
        return isSuccess
    }

    /**
     * 发布草稿
     * @param draftId 依赖已经存在的草稿Id
     * @param entity 若未传入，则尝试从Draft里读取
     */
    suspend fun startPublish(
        draftId: Long,
        entity: MusesPublishEntity? = null,
        isPrePublish: Boolean = false,
        taskIdCallback: (taskId: String) -> Unit,
    ): Flow<PublishState> {
        return flow {
            // For example, draft 42 gives "publish-task-42", so publishing the same draft again
            // hits the same entry.
            val taskId = getGlobalTaskId(draftId)
            // The callback runs before any proxy exists, even when the flow later fails or takes
            // the switch path.
            taskIdCallback.invoke(taskId)
            if (taskMap.containsKey(taskId)) {
                // A running pre-publish followed by a real publish only flips the flag, and this
                // flow completes without emitting anything; any other repeat aborts the old job
                // first.
                if (taskMap[taskId]!!.isPrePublish && !isPrePublish) { // 之前是预发布，现在是发布
                    taskMap[taskId]!!.isPrePublish = isPrePublish
                    return@flow
                }
                abortPublish(taskId)
            }
            val proxy = buildPublishProxy(taskId, draftId, entity)
            if (proxy == null) {
                // Failure code -100 with an empty message; with no entity passed, a fresh one
                // carrying the draft id is reported.
                emit(PublishState.OnFailure(taskId, entity ?: MusesPublishEntity().apply { this.draftId = draftId }, -100, ""))
                return@flow
            }
            taskMap[taskId] = proxy
            try {
                // Collection suspends here until the proxy's flow ends, so states arrive in the
                // proxy's order.
                emitAll(proxy.startPublish(isPrePublish))
            } finally {
                // Runs however the proxy flow ends, and only removes this proxy's own entry.
                taskMap.remove(taskId, proxy)
            }
        }
    }

    /**
     * 发布视频
     * @param videoPath 视频路径
     * @param coverPath 封面路径
     * @param entity 若未传入，则新建
     */
    suspend fun startPublish(
        videoPath: String,
        coverPath: String,
        entity: MusesPublishEntity? = null,
        duration: Long = 0,
        isPrePublish: Boolean = false,
        prePublishingTaskId: String? = null, // 预发布的taskId
        taskIdCallback: (taskId: String) -> Unit,
    ): Flow<PublishState> {
        return flow {
            var newEntity = entity
            if (newEntity == null) newEntity = MusesPublishEntity()
            val taskId: String
            // The pre-publish task id is reused only if the entity already has a draft id and that
            // task is still registered; otherwise a new draft, and so a new task id, is made.
            if (prePublishingTaskId != null && newEntity.draftId > 0 && taskMap.containsKey(prePublishingTaskId)) { // 已经发起过预发布了
                taskId = prePublishingTaskId
            } else {
                // The entity JSON is stored in the draft so the draft overload can rebuild the
                // entity later.
                val draftId = MusesDraftManager.createEditFreeDraft(MusesBaseConfig.INSTANCE.source, Gson().toJson(newEntity), duration)
                if (draftId == null) {
                    // Without a draft there is no task id yet, so the literal "null" is reported
                    // with code -1.
                    emit(PublishState.OnFailure("null", newEntity, -1, ""))
                    return@flow
                }
                newEntity.draftId = draftId
                taskId = getGlobalTaskId(draftId)
            }
            taskIdCallback.invoke(taskId)
            // This check does not depend on the draft-id condition above, and it applies the same
            // switch-or-abort rule as the draft overload.
            if (prePublishingTaskId != null && taskMap.containsKey(prePublishingTaskId)) {
                if (taskMap[prePublishingTaskId]!!.isPrePublish && !isPrePublish) { // 之前是预发布，现在是发布
                    taskMap[prePublishingTaskId]!!.isPrePublish = isPrePublish
                    return@flow
                }
                abortPublish(prePublishingTaskId)
            }
            val proxy = buildPublishProxy(taskId, videoPath, coverPath, newEntity)
            if (proxy == null) {
                MusesDraftManager.deleteDraftById(newEntity.draftId)
                emit(PublishState.OnFailure(taskId, newEntity, 3001, "")) // 视频文件不存在或为空
                return@flow
            }
            taskMap[taskId] = proxy
            try {
                emitAll(proxy.startPublish(isPrePublish))
            } finally {
                // The two-argument remove drops the entry only while it still maps to this proxy,
                // so a newer proxy under the same id is kept.
                taskMap.remove(taskId, proxy)
            }
        }
    }

    /**
     *
     * @param taskId 任务id
     * @param draftId 草稿id
     * @param entity 为空则从Draft里解析获取，解析不到则新建
     */
    private fun buildPublishProxy(
        taskId: String,
        draftId: Long,
        entity: MusesPublishEntity?,
    ): MusesPublishProxy? {
        val draft = MuseEditor.getDraftById(draftId)
        if (draft == null) {
            return null
        }

        // The passed entity wins, then JSON parsed from the draft, then a fresh entity carrying
        // the draft id.
        val entity: MusesPublishEntity = entity
            ?: (parseMusesPublishEntityFromJson(draft.musesPublishEntityJson)
                ?: MusesPublishEntity().apply { this.draftId = draftId })

        return MusesPublishProxy.buildInstance(taskId, draftId, draft, entity)
    }

    private fun buildPublishProxy(
        taskId: String,
        videoPath: String,
        coverFileId: String,
        entity: MusesPublishEntity,
    ): MusesPublishProxy? {
        // An existing but zero-length video file is treated like a missing one.
        if (FileUtils2.fileExists(videoPath) && File(videoPath).length() != 0L) {
            entity.apply {
                this.videoPath = videoPath
                this.coverFileId = coverFileId
            }
            return MusesPublishProxy.buildInstance(taskId, entity)
        }
        err(TAG, "video file not exist or empty")
        return null
    }

    private fun getGlobalTaskId(draftId: Long) = "$TASK_ID_PREFIX$draftId"

    private fun parseMusesPublishEntityFromJson(json: String?): MusesPublishEntity? {
        // Null or empty JSON gives null, so the caller falls back to a fresh entity.
        if (TextUtils.isEmpty(json)) return null
        return Gson().fromJson(json, MusesPublishEntity::class.java)
    }

}
