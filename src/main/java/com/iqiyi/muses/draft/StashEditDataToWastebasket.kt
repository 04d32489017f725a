package com.iqiyi.muses.draft

import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.MuseUtil
import java.io.File
import java.io.IOException

internal fun stashEditDataToWastebasket(editData: String): File? {
    /* remove outdated wastebasket logs */
    run {
        // Throws if draftWastebasketDirectory is null. Outdated files are pruned before each new
        // stash.
        val files = MusesDraftManager.draftWastebasketDirectory!!.listFiles()?.filter { it.isFile }
        if (files != null) {
            MuseUtil.removeOutdatedFile(files.toTypedArray(), 3)
        }
    }

    val editDraftLogFile =
        File(MusesDraftManager.draftWastebasketDirectory!!.absolutePath, MusesLogManager.INSTANCE.editDraftLogName)
    try {
        editDraftLogFile.writeText(editData)
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "stashEditDataToWastebasket error: ${e.localizedMessage}")
        return null
    }
    return editDraftLogFile
}
