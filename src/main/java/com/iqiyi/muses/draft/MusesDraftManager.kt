/*
 * Stores editing drafts under a "Drafts" folder and a sibling "DraftsWastebasket" folder inside
 * the app's "muses" files directory. Each public entry point resolves the draft root, returns
 * null, empty or nothing when the app context or folder is absent, and otherwise hands the work to
 * a matching do* routine on draftDispatcher. Most of them wrap that routine in runBlocking, so the
 * caller's thread waits for the result, while deleteDraftById launches and returns at once. A
 * config.json in the draft root keeps a JSON array of draft ids, read and rewritten whole by the
 * config helpers.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.draft.MusesDraftExecutorKt.draftDispatcher
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.create
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileFilter
import java.io.IOException

/**
 * The object is itself a coroutine scope bound to draftDispatcher, so
 * runBlocking(coroutineContext) and launch below both run their work on that dispatcher.
 */
object MusesDraftManager : CoroutineScope by CoroutineScope(draftDispatcher) {

    const val MUSES_DIR = "muses"
    const val DRAFT_DIR = "Drafts"
    const val DRAFT_DATA = "edit.json"
    const val NLE_DRAFT = "nle_draft"
    const val CUSTOM_MATERIAL = "custom_material"
    const val RESTORATION_INFO = "restoration_info.json"
    const val DRAFT_WASTEBASKET_DIR = "DraftsWastebasket"
    const val DRAFT_WASTEBASKET_KEEP_DAYS = 3  // 保留三天
    /**
     * File name, inside the draft root, of the JSON id list handled by the config helpers near the
     * end.
     */
    const val CONFIG_JSON = "config.json"

    /**
     * 获取草稿箱根目录
     */
    fun getDraftDirectory(): File? {
        // Every public call depends on MusesManager having an app context, and without it this
        // returns null.
        val appContext = MusesManager.getInstance().appContext ?: return null
        // The helper picks external storage when usable and otherwise falls back to internal
        // storage, so the draft root sits at <muses dir>/Drafts.
        val musesDir = appContext.getExternalNonNullFilesDir(MUSES_DIR) ?: return null
        return File(musesDir, DRAFT_DIR)
    }

    /**
     * 获取草稿箱的回收站路径
     */
    internal fun getDraftWastebasketDirectory(): File? {
        val appContext = MusesManager.getInstance().appContext ?: return null
        val draftDir = appContext.getExternalNonNullFilesDir(MUSES_DIR) ?: return null
        return File(draftDir, DRAFT_WASTEBASKET_DIR)
    }

    /**
     * 创建全新的空白草稿
     * @return 草稿id
     */
    fun createEditFreeDraft(businessType: String, musesPublishDataJson: String, timeMS: Long): Long? {
        // Only the app context is required here; the draft root need not exist yet.
        getDraftDirectory() ?: return null
        return runBlocking(coroutineContext) { doCreateEditFreeDraft(businessType, timeMS, musesPublishDataJson) }
    }

    /**
     * 获取该会话的所有草稿
     */
    fun getAllCommonEditDrafts(businessType: String, isAD: Boolean = false): List<MusesDraftEntity> {
        // The trailing number is the draft type filter passed down: 1 here, 2 for album templates
        // and 0 for templates.
        return getAllDrafts(businessType, isAD, false, 1)
    }

    /**
     * 获取该会话的复刻模板草稿
     */
    fun getAllAlbumTemplateDrafts(
        businessType: String,
        isAD: Boolean = false
    ): List<MusesDraftEntity> {
        return getAllDrafts(businessType, isAD, false, 2)
    }

    fun getAllTemplateDrafts(businessType: String, isAD: Boolean = false): List<MusesDraftEntity> {
        return getAllDrafts(businessType, isAD, false, 0)
    }

    fun getPublishingDrafts(businessType: String, isAD: Boolean = false): List<MusesDraftEntity> {
        // step1 获取所有草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return emptyList()
        if (!draftDirectory.exists()) return emptyList()
        if (!draftDirectory.isDirectory) return emptyList()
        // Only subdirectories are kept, and listFiles returns null on an I/O error, which the
        // check below treats like an empty folder.
        val files = draftDirectory.listFiles(FileFilter { it.isDirectory })
        if (files.isNullOrEmpty()) {
            return emptyList()
        } else {
            return runBlocking(coroutineContext) { doGetPublishingDrafts(files, businessType, isAD) }
        }
    }

    fun getAllDrafts(
        businessType: String,
        isAD: Boolean = false,
        includePublish: Boolean = false
    ): List<MusesDraftEntity> {
        // Four arguments select the private overload, with a null draft type instead of 0, 1 or 2.
        return getAllDrafts(businessType, isAD, includePublish, null)
    }

    /**
     * 获取该会话的未退出编辑器的草稿
     */
    fun getUnsavedDrafts(businessType: String): List<MusesDraftEntity> {
        // step1 获取所有草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return emptyList()
        if (!draftDirectory.exists()) return emptyList()
        if (!draftDirectory.isDirectory) return emptyList()
        return runBlocking(coroutineContext) { doGetUnsavedDrafts(businessType) }
    }

    /**
     * 更新草稿数据
     * @param id 草稿id
     */
    fun updateDraftEntityById(id: Long, newDraftEntity: MusesDraftEntity) {
        // step1 获取草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return
        if (!draftDirectory.exists()) return
        // step2 保存数据
        runBlocking(coroutineContext) { doUpdateDraftEntity(id, newDraftEntity) }
    }

    /**
     * 删除草稿数据
     * @param id 草稿id
     */
    fun deleteDraftById(id: Long) {
        // step1 获取草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return
        if (!draftDirectory.exists()) return
        // step2 删除草稿文件夹
        launch { doDeleteDraftById(id) }
    }

    /**
     * 获取指定的草稿
     * @param id 草稿id
     */
    fun getDraftById(id: Long): MusesDraftEntity? {
        // step1 获取草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return null
        if (!draftDirectory.exists()) return null
        if (!draftDirectory.isDirectory) return null
        return runBlocking(coroutineContext) { doGetDraftById(id) }
    }

    /**
     * 删除该会话的未退出编辑器的草稿
     */
    fun deleteUnsavedDraft(businessType: String, timeMS: Long) {
        val draftDirectory = getDraftDirectory() ?: return
        if (!draftDirectory.exists()) return
        if (!draftDirectory.isDirectory) return
        runBlocking(coroutineContext) { doDeleteUnsavedDraft(timeMS, businessType) }
    }

    fun cleanWastebasket() {
        if (getDraftWastebasketDirectory() == null) return
        // Each getDraftWastebasketDirectory call builds a new File, so the !! calls rely on the
        // app context staying set between checks.
        if (!getDraftWastebasketDirectory()!!.exists()) return
        if (!getDraftWastebasketDirectory()!!.isDirectory) return
        runBlocking(coroutineContext) {
            // The wastebasket folder and everything in it are removed, and a later stash recreates
            // the folder.
            getDraftWastebasketDirectory()!!.deleteRecursively()
        }
    }

    fun deleteRestorationInfoFromDraft(timeMS: Long?) {
        // step1 获取草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return
        if (!draftDirectory.exists()) return
        // A null publish time makes the call do nothing.
        val publishTimeMs = timeMS ?: return
        runBlocking(coroutineContext) { doDeleteRestorationInfo(publishTimeMs) }
    }

    fun setRestorationInfoForDraft(timeMS: Long?, restorationInfo: MusesDraftRestorationInfo) {
        val draftDirectory = getDraftDirectory() ?: return
        if (!draftDirectory.exists()) return
        val publishTimeMs = timeMS ?: return
        runBlocking(coroutineContext) { doSetRestorationInfo(publishTimeMs, restorationInfo) }
    }

    fun getRestorationInfoFromDraft(timeMS: Long): MusesDraftRestorationInfo? {
        // step1 获取草稿文件夹
        val draftDirectory = getDraftDirectory() ?: return null
        if (!draftDirectory.exists()) return null
        return runBlocking(coroutineContext) { doGetRestorationInfo(timeMS) }
    }

    fun getAllWastebasketDrafts(): List<File> {
        if (getDraftWastebasketDirectory() == null) return emptyList()
        if (!getDraftWastebasketDirectory()!!.exists()) return emptyList()
        if (!getDraftWastebasketDirectory()!!.isDirectory) return emptyList()
        return runBlocking(coroutineContext) { doGetAllWastebasketDrafts() }
    }

    /**
     * Unlike the other readers, this one skips the draft root checks and goes straight to the
     * dispatcher.
     */
    fun getNleDraftPathById(id: Long): String = runBlocking(coroutineContext) { doGetNleDraftPathById(id) }

    fun getEditEntityJsonFromDraftId(draftId: Long): String? {
        // Yields null when the draft root is missing or getDraftById finds no draft for the id.
        return getDraftById(draftId)?.editEntityJson
    }

    /**
     * 保存自定义数据
     */
    fun saveCustomDataToDraft(timeMS: Long, key: String, value: String) = saveCustomDataToDraft(timeMS, listOf(key to value))

    /**
     * Several key/value pairs are written in one dispatched call, and the single-pair overload
     * wraps its pair in a one-element list.
     */
    fun saveCustomDataToDraft(timeMS: Long, keyValues: List<Pair<String, String>>) {
        getDraftDirectory() ?: return
        runBlocking(coroutineContext) { doSaveCustomData(timeMS, keyValues) }
    }

    /**
     * 将编辑数据暂存到回收站
     */
    fun stashEditDataToWastebasket(editData: String): File? {
        getDraftDirectory() ?: return null
        getDraftWastebasketDirectory() ?: return null
        // Stashing requires an existing draft root, but the wastebasket itself is created on
        // demand below.
        if (!getDraftDirectory()!!.exists()) return null
        // 不存在就创建
        if (getDraftWastebasketDirectory()!!.exists()) {
            if (!getDraftWastebasketDirectory()!!.isDirectory) {
                getDraftWastebasketDirectory()!!.mkdirs()
            }
        } else {
            getDraftWastebasketDirectory()!!.mkdirs()
        }
        return runBlocking(coroutineContext) { doStashEditData(editData) }
    }

    /**
     * 保存导出信息
     */
    fun saveOutputMediaInfo(timeMS: Long, mediaInfo: MuseMediaInfo) {
        getDraftDirectory() ?: return
        runBlocking(coroutineContext) { doSaveOutputMediaInfo(timeMS, mediaInfo) }
    }

    fun saveMusesPublishData(timeMS: Long, musesPublishDataJson: String, logo: Int) {
        getDraftDirectory() ?: return
        runBlocking(coroutineContext) { doSaveMusesPublishData(timeMS, musesPublishDataJson, logo) }
    }

    fun savePublishEntityDataToDraft(timeMS: Long, publishEntityJson: String) {
        getDraftDirectory() ?: return
        runBlocking(coroutineContext) { doSavePublishEntityData(timeMS, publishEntityJson) }
    }

    private fun getAllDrafts(
        businessType: String,
        isAD: Boolean = false,
        includePublish: Boolean = false,
        draftType: Int? = null
    ): List<MusesDraftEntity> {
        val draftDirectory = getDraftDirectory() ?: return emptyList()
        // Drafts are read only when the root is an existing directory, and otherwise the root is
        // created and an empty list returned.
        if (draftDirectory.exists() && draftDirectory.isDirectory) {
            return runBlocking(coroutineContext) { doGetAllDrafts(businessType, draftType, isAD, includePublish) }
        }
        // 草稿目录不存在时创建
        draftDirectory.mkdirs()
        return emptyList()
    }

    internal fun getEditingDraftIdsFromConfig(): List<Long> {
        // Read errors, parse errors and a missing draft root are all caught here, logged under the
        // "runSafe" tag, and turned into an empty list.
        runCatching {
            val configFile = getConfigFile().readText()
            val typeToken = object : TypeToken<List<Long>>() {}.type
            // An empty config file means no ids, and Gson is not called on it.
            if (configFile.isNotEmpty()) {
                return Gson().fromJson(configFile, typeToken)
            }
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage ?: "")
        }
        return emptyList()
    }

    fun addToConfig(draftId: Long) {
        runCatching {
            val configFile = getConfigFile().readText()
            val typeToken = object : TypeToken<List<Long>>() {}.type
            // Gson builds an ArrayList for a List type, so the result can be changed in place, and
            // an empty file starts a new list.
            val list: MutableList<Long> = if (configFile.isNotEmpty()) Gson().fromJson(configFile, typeToken) else ArrayList()
            // Ids stay unique: with [5, 7] stored, adding 7 leaves it unchanged and adding 9
            // writes [5, 7, 9].
            if (!list.contains(draftId)) {
                list.add(draftId)
            }
            // The whole list is written back, and any failure on the way is only logged.
            getConfigFile().writeText(Gson().toJson(list, typeToken))
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage ?: "")
        }
    }

    fun deleteFromConfig(draftId: Long) {
        runCatching {
            val configFile = getConfigFile().readText()
            val typeToken = object : TypeToken<List<Long>>() {}.type
            val list: MutableList<Long> = if (configFile.isNotEmpty()) Gson().fromJson(configFile, typeToken) else ArrayList()
            // Every copy of the id is removed, so [5, 7, 5] with 5 removed becomes [7].
            list.removeAll { it == draftId }
            getConfigFile().writeText(Gson().toJson(list, typeToken))
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage ?: "")
        }
    }

    private fun Context.getExternalNonNullFilesDir(dirName: String): File? {
        // An empty folder name fails fast with IOException instead of resolving to the storage
        // root.
        if (TextUtils.isEmpty(dirName)) {
            throw IOException("directory name must not be empty")
        }
        val externalFilesDir = getExternalFilesDir(dirName)
        // The external directory is used when it already exists or mkdirs succeeds; a null result,
        // as when external storage is unavailable, drops to the fallback.
        if (externalFilesDir != null && (externalFilesDir.exists() || externalFilesDir.mkdirs())) {
            return externalFilesDir
        }
        // The fallback is only a path under the internal files dir, for example <filesDir>/muses,
        // and it is not created here.
        return File("${filesDir.absolutePath}${File.separator}$dirName")
    }

    /**
     * 读取文件获取Entity
     */
    internal fun getDraftEntity(file: File): MusesDraftEntity {
        // The anonymous TypeToken subclass captures MusesDraftEntity as the reflected target type
        // for Gson.
        val type = object : TypeToken<MusesDraftEntity>() {}.type
        // The whole file is read into memory, and read or JSON errors are thrown to the caller.
        return Gson().fromJson(file.readText(), type)
    }

    /**
     * A fresh File is built on every call and the create extension is applied to it before the
     * file is returned.
     */
    private fun getConfigFile() = File(getDraftDirectory(), CONFIG_JSON).apply { create() }
}
