/*
 * Manages one editing draft's life on disk, from session start through temporary saves to
 * archiving, restoring or abandoning. instantiate starts a session: beginDraftSession picks an
 * edit-data helper by data type, writes an initial edit.json under the draft root in a folder
 * named after the draft id, and registers that id with MusesDraftManager's config. Later saves
 * rebuild edit.json through tempSaveCurrentDraft, carrying forward fields already in the file.
 * File work runs blocking on the draft dispatcher scope, and most public methods need an id and
 * business type set first by beginDraftSession or restoreDraftEntity.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.draft.MusesDraftExecutorKt.draftDispatcher
import com.google.gson.Gson
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.base.BaseMusesEditData
import com.iqiyi.muses.data.helper.AlbumTemplateEditDataHelper
import com.iqiyi.muses.data.helper.IEditDataHelper
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.draft.migrate.MusesDraftMigration
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.consumeInternalOrders
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Encapsulates a draft's LifeCycle
 *
 */
internal class DraftHolder private constructor() : CoroutineScope by CoroutineScope(draftDispatcher) {

    /**
     * 草稿ID。也可能是当前草稿编辑数据编辑时间。
     */
    var currentDraftId: Long? = null
        set(value) {
            // Keeps currentDraftDirectory in step with the id. Without MusesDraftManager.getDraftDirectory()
            // the directory stays null.
            field = value
            currentDraftDirectory = MusesDraftManager.getDraftDirectory()?.let { File(it.absolutePath, value.toString()) }
        }

    /**
     * 草稿保存所处阶段
     */
    private var currentDraftStage = 0

    /**
     * 草稿编辑数据的类型：0 和 1 使用 [CommonEditDataController] 的编辑数据，
     * 其他类型使用相册模板编辑数据
     */
    private var currentEditDataType = 1

    /**
     * 草稿归属的业务
     */
    private var currentBusinessType: String? = null

    /**
     * 当前会话草稿的输出信息
     */
    var outputMediaInfo: MuseMediaInfo? = null

    /**
     * 草稿目录
     */
    var currentDraftDirectory: File? = null
        /**
         * Only the currentDraftId setter changes this, so the directory always follows the id.
         */
        private set

    /**
     * 编辑数据使用的CommonEditDataController的弱引用
     */
    private lateinit var editDataControllerRef: WeakReference<CommonEditDataController>

    /**
     * 编辑数据读取保存辅助器
     */
    private var draftEditDataHelper: IEditDataHelper<*>? = null

    /**
     * Serializes and parses MusesDraftEntity for edit.json in both the create and save paths.
     */
    private val gson = Gson()

    /**
     * 有无未保存操作
     */
    private val hasUnsavedOperation = AtomicBoolean(false)

    /**
     * 最近一次草稿写入是否失败
     */
    @Volatile
    private var lastSaveFailed = false

    /**
     * 将模板编辑数据中的内部指令交给 [CommonEditDataController] 处理
     */
    private fun consumeInternalOrders() {
        // Throws IllegalArgumentException if no session has set the id and business type.
        checkValidState()
        // 只有类型 0 和 1 的编辑数据可能是模板数据
        val currentEditData = when (draftEditDataHelper?.dataType) {
            // Types 0 and 1 come from the CommonEditDataController helper, so only they can hold a
            // template bean.
            0, 1 -> {
                draftEditDataHelper?.data
            }
            else -> {
                null
            }
        }
        (currentEditData as? MuseTemplateBean.MuseTemplate)?.apply {
            // Orders are consumed only for a template bean while the controller is still
            // reachable; otherwise this step is skipped without error.
            editDataControllerRef.get()?.let { consumeInternalOrders(this, it) }
        }
    }

    /**
     * 新建草稿
     *
     * @param type 草稿数据类型
     */
    private fun createTempDraft(
        type: Int,
        editEntityJson: String,
        publishEntityJson: String,
        musesPublishDataJson: String,
    ): Long? {
        // With no draft root, null is returned, so beginDraftSession leaves currentDraftId null
        // and later checkValidState calls fail.
        MusesDraftManager.getDraftDirectory() ?: return null
        with(MusesDraftManager.getDraftDirectory()!!) {
            if (!exists() || !isDirectory) {
                mkdirs()
            }
        }
        // Blocks the calling thread until the body finishes on the draft dispatcher, so the caller
        // gets the id synchronously.
        return runBlocking(coroutineContext) {
            // Reuses an id the helper already carries; otherwise the current time from getNow
            // becomes the id.
            val draftId = draftEditDataHelper?.draftId?.toLong() ?: getNow()
            val draftDirectory = File(
                MusesDraftManager.getDraftDirectory()!!.absolutePath,
                draftId.toString()
            ).apply {
                // A leftover folder with the same id is wiped, including any custom_material or
                // nle_draft inside, so the new draft starts empty.
                if (exists() && isDirectory) {
                    deleteRecursively()
                }
                mkdirs()
            }
            val draftConfig = File(draftDirectory.absolutePath, "edit.json")
            val businessType = currentBusinessType ?: ""
            val totalDuration = editDataControllerRef.get()?.getVideoTotalDuration() ?: 0L
            // A new draft is written with stage 10 and no output media info, and the edit JSON is
            // the caller's.
            val content = MusesDraftEntity(
                draftId,
                type,
                10,
                businessType,
                getNow(),
                totalDuration,
                editEntityJson,
                publishEntityJson,
                null,
                musesPublishDataJson
            )
            // A failed write is only logged; the id is still registered and returned, and a later
            // tempSaveCurrentDraft recreates the file.
            try {
                draftConfig.writeText(gson.toJson(content))
            } catch (e: Throwable) {
                DebugLog.w("runSafe", e.localizedMessage ?: "")
            }
            // Registers the id in the manager's config even before any unsaved-operation flag is
            // set.
            MusesDraftManager.addToConfig(draftId)
            draftId
        }
    }

    /**
     * 将currentEditData编辑数据保存到草稿文件中
     */
    private fun tempSaveCurrentDraft() {
        // Without a draft root, saving does nothing and lastSaveFailed keeps its previous value.
        MusesDraftManager.getDraftDirectory() ?: return
        // Updates the helper's modify time before its JSON is read below.
        draftEditDataHelper?.updateModifyTime()
        // The path is rebuilt from currentDraftId on each save instead of reading
        // currentDraftDirectory.
        val tempDraftDir = File(MusesDraftManager.getDraftDirectory()!!.absolutePath, currentDraftId.toString())
        val contentFile = File(tempDraftDir, "edit.json")
        // Reset here so the flag reflects only this attempt; archiveDraft reads it right after
        // calling this method.
        lastSaveFailed = false
        runBlocking(coroutineContext) {
            try {
                if (!tempDraftDir.exists() || !tempDraftDir.isDirectory) {
                    tempDraftDir.mkdirs()
                }
                // The old entity is read so the publish JSON, muses publish JSON and custom data,
                // which this method does not own, survive each save; with no file they become
                // empty.
                val oldEntity =
                    if (contentFile.exists()) gson.fromJson(
                        contentFile.readText(),
                        MusesDraftEntity::class.java
                    ) else null
                // currentDraftId is non-null here because every caller checks it first.
                val entity = MusesDraftEntity(
                    currentDraftId!!,
                    currentEditDataType,
                    currentDraftStage,
                    currentBusinessType ?: "",
                    getNow(),
                    editDataControllerRef.get()?.getVideoTotalDuration() ?: 0,
                    draftEditDataHelper?.inJson ?: "",
                    oldEntity?.publishEntityJson ?: "",
                    outputMediaInfo,
                    oldEntity?.musesPublishEntityJson ?: "",
                    oldEntity?.customData ?: mutableMapOf()
                )
                // Overwrites the whole file with the merged entity.
                contentFile.writeText(gson.toJson(entity))
            } catch (e: IOException) {
                // Only IOException is caught and marks the save as failed.
                lastSaveFailed = true
                DebugLog.e(
                    "MUSES-CORE-Draft",
                    StringBuilder()
                        .append("Save draft error: ")
                        .append(e.localizedMessage ?: "")
                        .append(", ")
                        .append("current data: ")
                        .append(draftEditDataHelper?.inJson)
                        .toString()
                )
            }
        }
    }

    /**
     * 准备并检测数据是否有效
     */
    private fun checkValidState() {
        // Both fields are set by beginDraftSession or restoreDraftEntity.
        require(currentDraftId != null) { "[MUSES-CORE-Draft] Must call MuseEditor#beginDraftSession() first" }
        require(currentBusinessType != null) { "[MUSES-CORE-Draft] Must call MuseEditor#beginDraftSession() first" }
    }

    /**
     * 标记有/无 未保存操作
     *
     * @param operation 是否有未保存操作
     * @param forceSet 强制设置
     */
    fun setUnsavedFlag(operation: Boolean, forceSet: Boolean) {
        // The flag only changes on a real flip unless forceSet; e.g. with the flag false,
        // setUnsavedFlag(true, false) sets it and adds the id, and a second identical call does
        // nothing.
        if (forceSet || operation != hasUnsavedOperation.get()) {
            hasUnsavedOperation.set(operation)
            if (operation) {
                // Without an id the flag is still set, but nothing is registered.
                currentDraftId ?: return
                MusesDraftManager.addToConfig(currentDraftId!!)
            } else {
                currentDraftId?.let { MusesDraftManager.deleteFromConfig(it) }
            }
        }
    }

    /**
     * 将当前编辑数据暂存到草稿中
     */
    fun tempSaveEditData() {
        MusesDraftManager.getDraftDirectory() ?: return
        checkValidState()
        // Every temporary save resets the stage to 0, replacing any stage set by archiveDraft.
        currentDraftStage = 0
        tempSaveCurrentDraft()
    }

    /**
     * 将输出信息保存到当前草稿配置中
     *
     * @param mediaInfo 媒体文件输出信息
     */
    fun tempSaveOutputMediaInfo(mediaInfo: MuseMediaInfo?) {
        MusesDraftManager.getDraftDirectory() ?: return
        // Unlike tempSaveEditData, a missing session is ignored silently instead of throwing.
        if (currentDraftId == null || currentBusinessType == null) return
        outputMediaInfo = mediaInfo
        tempSaveCurrentDraft()
    }

    /**
     * 获取草稿内部素材所放置的目录
     *
     * @return 草稿内部素材所放置的目录
     */
    fun getDraftCustomMaterialDirectory(): File {
        checkValidState()
        // Uses mkdir, so the draft folder must already exist, as createTempDraft makes it.
        return File(currentDraftDirectory, "custom_material").apply {
            if (!exists()) {
                mkdir()
            }
        }
    }

    /**
     * 拿到当前编辑数据
     *
     * @return 编辑数据
     */
    fun getCurrentEditData(): BaseMusesEditData? {
        checkValidState()
        // Returns null when no helper was chosen.
        return draftEditDataHelper?.data
    }

    /**
     * 开始草稿会话：初始化编辑数据辅助器并在磁盘上创建草稿
     *
     * @param businessType 业务类型
     * @param dataType 编辑数据类型
     */
    fun beginDraftSession(businessType: String, dataType: Int, editDataController: CommonEditDataController) {
        currentBusinessType = businessType
        currentEditDataType = dataType
        // Types 0 and 1 use the controller's common helper, and any other type uses the album
        // template singleton.
        draftEditDataHelper = when (dataType) {
            0, 1 -> editDataController.commonEditDataHelper
            else -> AlbumTemplateEditDataHelper.INSTANCE
        }
        draftEditDataHelper?.init()
        // Held weakly, so later reads of editDataControllerRef tolerate a collected controller.
        editDataControllerRef = WeakReference(editDataController)
        // The order coordinator is reset before the initial draft is written.
        editDataController.orderCoordinator.reset()
        // Assigning the id also moves currentDraftDirectory through the setter.
        currentDraftId = createTempDraft(
            dataType,
            draftEditDataHelper?.inJson ?: "",
            "",
            ""
        )
    }

    /**
     * 归档当前草稿
     *
     * @param stage 草稿保存阶段
     * @return success or fail.
     */
    fun archiveDraft(stage: Int): Boolean {
        // The stage is stored before the checks, so it stays set even when false is returned.
        currentDraftStage = stage
        MusesDraftManager.getDraftDirectory() ?: return false
        checkValidState()
        tempSaveCurrentDraft()
        // On a failed write the id stays in the config and false is returned.
        if (lastSaveFailed) return false
        val tempDraftId = currentDraftId ?: return false
        MusesDraftManager.deleteFromConfig(tempDraftId)
        // forceSet clears the flag and calls deleteFromConfig again whatever the flag held before.
        setUnsavedFlag(false, true)
        return true
    }

    /**
     * load draft entity from disk
     *
     * @param draftEntity [MusesDraftEntity]
     *
     * @param callback true 表示草稿需要迁移，false 表示恢复完成
     */
    fun restoreDraftEntity(draftEntity: MusesDraftEntity, callback: (done: Boolean) -> Unit) {
        // Setting the id also re-points currentDraftDirectory.
        currentDraftId = draftEntity.draftId
        currentEditDataType = draftEntity.type
        currentBusinessType = draftEntity.businessType
        currentDraftStage = draftEntity.stage
        outputMediaInfo = draftEntity.outputMediaInfo
        // Types 0 and 1 read editDataControllerRef, so this holder must already have had a session
        // started to set it.
        draftEditDataHelper = when (currentEditDataType) {
            0 -> {
                // If migration is needed, callback(true) fires and the method returns with the
                // helper unchanged, while the id, type, stage and output info are already
                // overwritten.
                if (MusesDraftMigration.INSTANCE.isDraftNeedMigration(draftEntity.editEntityJson)) {
                    callback.invoke(true)
                    return
                }
                editDataControllerRef.get()?.commonEditDataHelper
                editDataControllerRef.get()?.commonEditDataHelper
            }
            1 -> {
                if (MusesDraftMigration.INSTANCE.isDraftNeedMigration(draftEntity.editEntityJson)) {
                    callback.invoke(true)
                    return
                }
                editDataControllerRef.get()?.commonEditDataHelper
            }
            else -> AlbumTemplateEditDataHelper.INSTANCE
        }
        // Order matters: the helper must hold the restored data before internal orders are
        // consumed and the effect range heap is built.
        draftEditDataHelper?.restoreFromJson(draftEntity.editEntityJson)
        consumeInternalOrders()
        draftEditDataHelper?.buildEffectRangeHeap()
        // callback(false) fires only after the restored id is registered in the config.
        currentDraftId?.let {
            MusesDraftManager.addToConfig(it)
            callback.invoke(false)
        }
    }

    /**
     * 草稿保存目录下NLE序列化文件 nle_draft 的文件路径，必要时创建草稿目录
     *
     * @return nle_draft 文件路径
     */
    fun getNleDraftSavedPath(): String {
        // Returns an empty string when no draft root is configured.
        MusesDraftManager.getDraftDirectory() ?: return ""
        checkValidState()
        val nleDraftDir = File(MusesDraftManager.getDraftDirectory()!!.absolutePath, currentDraftId.toString())
        if (!nleDraftDir.exists() && !nleDraftDir.isDirectory) {
            nleDraftDir.mkdirs()
        }
        // E.g. root /d and id 42 give /d/42/nle_draft; the file itself is not created.
        return nleDraftDir.absolutePath + File.separator + "nle_draft"
    }

    /**
     * 草稿保存目录下 nle_draft 的文件路径 \
     * parse nle_draft file path
     *
     * @return nle_draft path，不存在时为空字符串
     */
    fun parseNleDraftPath(): String {
        // No validity check runs here; an empty string is returned when the folder or the file is
        // missing.
        MusesDraftManager.getDraftDirectory() ?: return ""
        val nleDraftDir = File(MusesDraftManager.getDraftDirectory()!!.absolutePath, currentDraftId.toString())
        var nleDraftFilePath = ""
        if (nleDraftDir.exists() && nleDraftDir.isDirectory) {
            val nleDraft = File(nleDraftDir.absolutePath, "nle_draft")
            if (nleDraft.exists()) {
                nleDraftFilePath = nleDraft.absolutePath
            }
        }
        return nleDraftFilePath
    }

    /**
     * abandon current draft session
     *
     * @return 草稿是否成功丢弃
     */
    fun abandonDraft(): Boolean {
        MusesDraftManager.getDraftDirectory() ?: return false
        // Returns false when the root is missing or is not a directory.
        if (!MusesDraftManager.getDraftDirectory()!!.exists() || !MusesDraftManager.getDraftDirectory()!!.isDirectory) return false
        val tempDraftId = currentDraftId ?: return false
        // The id leaves the config before the folder is deleted, so it is gone from the config
        // even if deletion then fails.
        MusesDraftManager.deleteFromConfig(tempDraftId)
        val tempDraftDir = File(MusesDraftManager.getDraftDirectory()!!.absolutePath, currentDraftId.toString())
        // True when the folder was already gone; otherwise deleteRecursively's result, which is
        // false if any entry could not be removed.
        return !tempDraftDir.exists() || tempDraftDir.deleteRecursively()
    }

    /**
     * 设置从老草稿恢复的标识到当前草稿上 \
     * set a flag to determine current draft used to be a restored draft
     *
     * @param info 老草稿恢复信息
     */
    fun setRestorationInfoForRestoredDraft(info: MusesDraftRestorationInfo?) {
        MusesDraftManager.getDraftDirectory() ?: return
        if (!MusesDraftManager.getDraftDirectory()!!.exists() || !MusesDraftManager.getDraftDirectory()!!.isDirectory) return
        val draftId = currentDraftId ?: return
        // A null info is ignored, so existing restoration info is kept.
        if (info != null) {
            MusesDraftManager.setRestorationInfoForDraft(draftId, info)
        }
    }

    /**
     * 删除当前草稿中的老草稿恢复信息标识
     */
    fun deleteRestorationInfoFromRestoredDraft() {
        // Does nothing without an existing root directory or a current draft id.
        MusesDraftManager.getDraftDirectory() ?: return
        if (!MusesDraftManager.getDraftDirectory()!!.exists() || !MusesDraftManager.getDraftDirectory()!!.isDirectory) return
        val draftId = currentDraftId ?: return
        MusesDraftManager.deleteRestorationInfoFromDraft(draftId)
    }

    companion object {
        /**
         * 根据业务类型、编辑数据类型 生成一个新的草稿持有者
         *
         * @param businessType 业务类型
         * @param dataType 编辑数据类型
         * @return 生成的新草稿数据持有者
         */
        fun instantiate(
            businessType: String,
            dataType: Int,
            editDataController: CommonEditDataController
        ): DraftHolder {
            // The constructor is private, so each holder comes from here and has its session
            // started before it is returned.
            return DraftHolder().apply {
                beginDraftSession(businessType, dataType, editDataController)
            }
        }
    }
}
