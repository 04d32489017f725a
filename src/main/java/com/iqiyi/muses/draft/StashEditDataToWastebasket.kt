/*
 * Saves raw edit data into the draft wastebasket directory under the log manager's edit-draft log
 * name. Outdated files there are pruned first.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.MuseUtil
import java.io.File
import java.io.IOException

internal fun doStashEditData(editData: String): File? {
    /* remove outdated wastebasket logs */
    run {
        // Throws if getDraftWastebasketDirectory() is null. Outdated files are pruned before each new
        // stash.
        val files = MusesDraftManager.getDraftWastebasketDirectory()!!.listFiles()?.filter { it.isFile }
        if (files != null) {
            MuseUtil.removeOutdatedFile(files.toTypedArray(), 3)
        }
    }

    val editDraftLogFile =
        File(MusesDraftManager.getDraftWastebasketDirectory()!!.absolutePath, MusesLogManager.INSTANCE.editDraftLogName)
    try {
        editDraftLogFile.writeText(editData)
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "stashEditDataToWastebasket error: ${e.localizedMessage}")
        // A null return tells the caller that the data was not stashed; otherwise the written file
        // is returned.
        return null
    }
    return editDraftLogFile
}
