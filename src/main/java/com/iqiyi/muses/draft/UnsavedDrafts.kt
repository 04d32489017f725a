/*
 * Walks the editing draft ids from config and reads each draft whose edit.json and nle_draft both
 * exist. Drafts with stage 10 are deleted. Others that match businessType and are not publishing
 * are returned in config order.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.tryOrNull
import com.iqiyi.muses.utils.ext.DraftExtensionsKt.isPublishing
import java.io.File

/**
 * 所有未保存草稿
 */
internal suspend inline fun MusesDraftManager.doGetUnsavedDrafts(
    businessType: String,
): List<MusesDraftEntity> {
    val unsavedDrafts = mutableListOf<MusesDraftEntity>()
    getEditingDraftIdsFromConfig().forEach { draftId ->
        val draftDir = File(getDraftDirectory(), draftId.toString())
        val draftFile = File(draftDir.absolutePath, "edit.json")
        val nleDraftDir = File(draftDir.absolutePath, "nle_draft")

        // Ids lacking either file are skipped without logging.
        if (draftFile.exists() && nleDraftDir.exists()) {
            // 草稿元文件存在
            tryOrNull {
                val draftEntity = getDraftEntity(draftFile)
                if (draftEntity.stage == 10) { // stage 为 10 的草稿直接删除
                    // This deletion runs whatever the businessType, so a call for one business can
                    // remove another business's draft.
                    deleteDraftById(draftEntity.draftId)
                } else if (draftEntity.businessType == businessType) {
                    // businessType 匹配。
                    if (!isPublishing(draftEntity.stage)) unsavedDrafts.add(draftEntity)
                }
            } // [tryOrNull]
        }
    }
    return unsavedDrafts
}
