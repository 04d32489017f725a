package com.iqiyi.muses.draft

import com.google.gson.annotations.SerializedName

/**
 * 草稿恢复信息
 * @param restoredDraftId 恢复的草稿id
 */
data class MusesDraftRestorationInfo(
    @SerializedName("restored_draft_id")
    var restoredDraftId: Long,
)
