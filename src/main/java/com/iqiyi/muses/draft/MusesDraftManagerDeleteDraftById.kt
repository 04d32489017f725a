package com.iqiyi.muses.draft

import com.iqiyi.muses.scrap.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException

/**
 * Deleting a draft by draft id
 * Warning: It will delete all contents under the directory named draftId
 *
 * @param id the draftId of the draft to be deleted
 */
internal suspend fun CoroutineScope.doDeleteDraftById(id: Long) {
    val draft = File(MusesDraftManager.getDraftDirectory(), id.toString())
    // With no such directory there is nothing to delete, and the config entry is left untouched.
    if (!draft.exists()) return

    try {
        if (!draft.deleteRecursively()) throw IOException("Could not delete draft directory ${draft.path}")
        // The config entry is removed only when the recursive delete succeeds.
        MusesDraftManager.deleteFromConfig(id)
    } catch (e: IOException) {
        DebugLog.e("MUSES-CORE-Draft", "deleteDraftById error: ${e.localizedMessage} Draft id: $id")
    }
}
