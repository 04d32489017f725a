/*
 * Stores output media info in an existing draft's edit.json by loading the entity, setting
 * outputMediaInfo and lastModifiedTime, and rewriting the file. A missing draft folder or
 * edit.json logs an error and returns. Unlike the publish-data save, the stage field is left
 * untouched.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import java.io.File

internal fun doSaveOutputMediaInfo(id: Long, mediaInfo: MuseMediaInfo) {
    val baseDir = File(MusesDraftManager.getDraftDirectory(), id.toString())
    if (!baseDir.exists() || !baseDir.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "saveOutputMediaInfo error: $baseDir does not exist")
        return
    }
    val editFile = File(baseDir, "edit.json")
    if (!editFile.exists() || !editFile.isFile) {
        DebugLog.e("MUSES-CORE-Draft", "saveOutputMediaInfo error: $editFile does not exist")
        return
    }
    // failures are only logged as warnings
    runCatching {
        val draftEntity = MusesDraftManager.getDraftEntity(editFile)
        draftEntity.outputMediaInfo = mediaInfo
        draftEntity.lastModifiedTime = getNow()
        // A new Gson instance per call serializes all fields of the loaded entity, not just the
        // changed ones.
        val draftEntityJson = Gson().toJson(draftEntity)
        editFile.writeText(draftEntityJson)
    }.exceptionOrNull()?.let {
        DebugLog.w("runSafe", it.localizedMessage ?: "")
    }
}
