/*
 * Reads restoration_info.json from a draft's directory and parses it with Gson into
 * MusesDraftRestorationInfo. A missing directory, or any exception while reading or parsing, is
 * logged and yields null.
 */
package com.iqiyi.muses.draft

import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import java.io.File

/**
 * 根据草稿id返回草稿恢复信息，如果草稿不存在，会返回null
 */
internal suspend inline fun MusesDraftManager.doGetRestorationInfo(
    id: Long,
): MusesDraftRestorationInfo? {
    var musesDraftRestorationInfo: MusesDraftRestorationInfo? = null

    val draftDir = File(getDraftDirectory(), id.toString())

    if (!draftDir.exists() || !draftDir.isDirectory) {
        DebugLog.e("MUSES-CORE-Draft", "getRestorationInfoFromDraft error: $draftDir does not exist")
        return musesDraftRestorationInfo
    }
    try {
        val draftFile = File(draftDir, "restoration_info.json")
        // readText throws if restoration_info.json is absent, and the catch turns that into a null
        // result.
        val completeJson = draftFile.readText()

        val gson = Gson()
        // Gson returns null for empty text, so an empty file also gives null.
        musesDraftRestorationInfo =
            gson.fromJson(completeJson, MusesDraftRestorationInfo::class.java)

        return musesDraftRestorationInfo
    } catch (e: Exception) {
        DebugLog.e(
            "MUSES-CORE-Draft",
            "getRestorationInfoFromDraft error: ${e.localizedMessage} Draft id: $id"
        )
    }
    return musesDraftRestorationInfo
}
