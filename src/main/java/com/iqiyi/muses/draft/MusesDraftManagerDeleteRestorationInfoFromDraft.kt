/*
 * Removes restoration_info.json from one draft's directory and leaves the draft's other files in
 * place. A missing draft path, or one that is not a directory, is logged and skipped. An
 * IOException from the delete is logged rather than thrown.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.deleteOnExist
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException

/**
 * Deleting restoration info from the given draft
 *
 * @param id The id of the given draft
 */
internal suspend fun CoroutineScope.doDeleteRestorationInfo(id: Long) {
    val draft = File(MusesDraftManager.getDraftDirectory(), id.toString())

    if (!draft.exists() || !draft.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "deleteRestorationInfoFromDraft error: $draft does not exist")
        return
    }

    try {
        draft.resolve("restoration_info.json").deleteOnExist()
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "deleteRestorationInfoFromDraft error: ${e.localizedMessage} Draft id: $id")
    }
}
