package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.runSafe
import com.google.gson.Gson
import com.iqiyi.muses.utils.ext.makeExist
import kotlinx.coroutines.CoroutineScope

/**
 * Create an edit free draft
 * @param businessType The business type of the draft
 * @param musesPublishDataJson The publish data json of the draft
 * @return The draftId: Long
 */
internal suspend fun CoroutineScope.doCreateEditFreeDraft(
    businessType: String,
    duration: Long,
    musesPublishDataJson: String
): Long {
    // The creation time in milliseconds serves as the draft id, the directory name and the initial
    // lastModifiedTime.
    val draftId = System.currentTimeMillis()
    // The draft directory must be non-null here, or the !! throws.
    val draftPath = MusesDraftManager.getDraftDirectory()!!.resolve("$draftId")
    draftPath.makeExist()
    val editConfig = draftPath.resolve("edit.json")
    runSafe {
        val draftEntity = MusesDraftEntity(
            draftId = draftId,
            type = 1,
            stage = 0,
            businessType = businessType,
            lastModifiedTime = draftId,
            videoDuration = duration,
            editEntityJson = "",
            publishEntityJson = "",
            outputMediaInfo = null,
            musesPublishEntityJson = musesPublishDataJson
        )
        // Written as edit.json, the file getAllDrafts and deleteUnsavedDraft read back from each
        // draft directory.
        val jsonDraft = Gson().toJson(draftEntity)
        editConfig.writeText(jsonDraft)
    }
    return draftId
}
