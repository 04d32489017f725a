/*
 * Saves publish-entity JSON into an existing draft's edit.json. It follows the same load, modify
 * and rewrite path as the other draft save helpers, and logs an error instead of writing when the
 * folder or file is absent.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import java.io.File

internal fun doSavePublishEntityData(id: Long, publishEntityJson: String) {
    val baseDir = File(MusesDraftManager.getDraftDirectory(), id.toString())
    if (!baseDir.exists() || !baseDir.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "savePublishEntityDataToDraft error: $baseDir does not exist")
        return
    }
    val editFile = File(baseDir, "edit.json")
    if (!editFile.exists() || !editFile.isFile) {
        DebugLog.e("MUSES-CORE-Draft", "savePublishEntityDataToDraft error: $editFile does not exist")
        return
    }
    // failures are only logged as warnings
    runCatching {
        val draftEntity = MusesDraftManager.getDraftEntity(editFile)
        draftEntity.publishEntityJson = publishEntityJson
        // The stage is reset to 0 here, so any stage written earlier by doSaveMusesPublishData is
        // overwritten.
        draftEntity.stage = 0
        draftEntity.lastModifiedTime = getNow()
        val draftEntityJson = Gson().toJson(draftEntity)
        editFile.writeText(draftEntityJson)
    }.exceptionOrNull()?.let {
        DebugLog.w("runSafe", it.localizedMessage ?: "")
    }
}
