/*
 * Writes restoration info as JSON into restoration_info.json inside an existing draft folder,
 * creating or replacing that file.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import java.io.File
import java.io.IOException

internal fun doSetRestorationInfo(id: Long, restorationInfo: MusesDraftRestorationInfo) {
    val baseDir = File(MusesDraftManager.getDraftDirectory(), id.toString())
    if (!baseDir.exists() || !baseDir.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "setRestorationInfoForDraft error: $baseDir does not exist")
        return
    }
    // Only IOException is caught and logged with the draft id; any other exception from
    // serialization or writing reaches the caller.
    try {
        val restorationInfoFile = File(baseDir, "restoration_info.json")
        val restorationInfoJson = Gson().toJson(restorationInfo)
        restorationInfoFile.writeText(restorationInfoJson)
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "setRestorationInfoForDraft error: ${e.localizedMessage} Draft id: $id")
    }
}
