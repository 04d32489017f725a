/*
 * Reads a draft's edit.json, replaces its publish-data JSON and stage, stamps the modification
 * time and writes the whole entity back as JSON. The draft folder and edit.json must already
 * exist; if either is missing, an error is logged and nothing is written.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import java.io.File

internal fun doSaveMusesPublishData(
    id: Long,
    musesPublishDataJson: String,
    stage: Int,
) {
    val baseDir = File(MusesDraftManager.getDraftDirectory(), id.toString())
    if (!baseDir.exists() || !baseDir.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "saveMusesPublishData error: $baseDir does not exist")
        return
    }
    val editFile = File(baseDir, "edit.json")
    if (!editFile.exists() || !editFile.isFile) {
        DebugLog.e("MUSES-CORE-Draft", "saveMusesPublishData error: $editFile does not exist")
        return
    }
    // failures are only logged as warnings
    runCatching {
        // Read-modify-write: every other field of the entity stored on disk is kept as it was
        // loaded.
        val draftEntity = MusesDraftManager.getDraftEntity(editFile)
        draftEntity.musesPublishEntityJson = musesPublishDataJson
        draftEntity.stage = stage
        draftEntity.lastModifiedTime = getNow()
        val draftEntityJson = Gson().toJson(draftEntity)
        editFile.writeText(draftEntityJson)
    }.exceptionOrNull()?.let {
        DebugLog.w("runSafe", it.localizedMessage ?: "")
    }
}
