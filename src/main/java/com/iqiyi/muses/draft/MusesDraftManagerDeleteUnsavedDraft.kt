/*
 * Deletes unsaved drafts of one business type. A positive id targets that single draft; otherwise
 * every draft the config lists as editing is checked. A draft directory is removed only when its
 * edit.json parses and its businessType matches. A read or parse failure is logged as a warning
 * and leaves the directory in place.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.scrap.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.doDeleteUnsavedDraft(id: Long, businessType: String) {
    if (id > 0) {
        // With a positive id the config entry is removed before the businessType check, so it goes
        // even when the directory is kept.
        MusesDraftManager.deleteFromConfig(id)
        val draftPath = File(MusesDraftManager.getDraftDirectory(), id.toString())
        val editConfig = File(draftPath.absolutePath, "edit.json")

        if (editConfig.exists()) {
            val draftEntity = runCatching {
                MusesDraftManager.getDraftEntity(editConfig).takeIf { it.businessType == businessType }
            }.onFailure {
                DebugLog.w("tryOrNull", it.localizedMessage ?: "")
            }.getOrNull()
            if (draftEntity != null) {
                draftPath.deleteRecursively()
            }
        }
    } else {
        val draftIds = MusesDraftManager.getEditingDraftIdsFromConfig()
        for (editingDraftId in draftIds) {
            val draftPath = File(MusesDraftManager.getDraftDirectory(), editingDraftId.toString())
            val editConfig = File(draftPath.absolutePath, "edit.json")
            val nleDraftPath = File(draftPath.absolutePath, "nle_draft")

            // In this branch both edit.json and the nle_draft folder must exist.
            if (editConfig.exists() && nleDraftPath.exists()) {
                val draftEntity = runCatching {
                    MusesDraftManager.getDraftEntity(editConfig).takeIf { it.businessType == businessType }
                }.onFailure {
                    DebugLog.w("tryOrNull", it.localizedMessage ?: "")
                }.getOrNull()
                if (draftEntity != null) {
                    MusesDraftManager.deleteFromConfig(draftEntity.draftId)
                    draftPath.deleteRecursively()
                }
            }
        }
    }
}
