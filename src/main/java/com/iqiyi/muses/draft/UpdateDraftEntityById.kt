/*
 * Replaces a draft's edit.json with a freshly serialized entity. Unlike the save helpers, it does
 * not merge into the stored entity.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.deleteOnExist
import java.io.File
import java.io.IOException

internal fun doUpdateDraftEntity(id: Long, newDraftEntity: MusesDraftEntity) {
    val baseDir = File(MusesDraftManager.getDraftDirectory(), id.toString())
    // Only existence is checked here, so a missing draft returns silently without logging.
    if (!baseDir.exists()) {
        return
    }
    try {
        val draftEntityFile = File(baseDir, "edit.json")
        draftEntityFile.deleteOnExist()
        val draftJson = Gson().toJson(newDraftEntity)
        draftEntityFile.writeText(draftJson)
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "updateDraftEntityById error: ${e.localizedMessage} Draft id: $id")
    }
}
