/*
 * Merges key-value pairs into the customData map stored in a draft's edit.json, refreshes
 * lastModifiedTime and writes the whole entity back as JSON. When the draft directory or edit.json
 * is missing, the error is logged and nothing is written.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.runSafe
import com.google.gson.Gson
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import java.io.File

/**
 * 保存用户自定义数据到草稿
 */
internal suspend inline fun MusesDraftManager.doSaveCustomData(
    id: Long,
    keyValues: List<Pair<String, String>>,
) {
    val draftDir = File(getDraftDirectory(), id.toString())
    if (draftDir.exists() && draftDir.isDirectory) {
        val jsonFile = File(draftDir, "edit.json")
        if (jsonFile.exists() && jsonFile.isFile) {
            runSafe {
                val entity = getDraftEntity(jsonFile)
                if (null == entity.customData) {
                    entity.customData = mutableMapOf()
                }
                keyValues.forEach {
                    // A pair overwrites an existing entry with the same key, and later pairs
                    // overwrite earlier ones: [(a,1),(a,2)] leaves a=2.
                    entity.customData!![it.first] = it.second
                }
                // 更新草稿的最后修改时间
                entity.lastModifiedTime = getNow()
                // 保存草稿数据
                val json = Gson().toJson(entity)
                // writeText replaces the file's previous contents entirely.
                jsonFile.writeText(json)
            }
        } else {
            DebugLog.e("MUSES-CORE-Draft", "saveCustomDataToDraft error: $jsonFile does not exist")
        }
    } else {
        DebugLog.e("MUSES-CORE-Draft", "saveCustomDataToDraft error: $draftDir does not exist")
    }
}
