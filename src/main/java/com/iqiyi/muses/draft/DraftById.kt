/*
 * Loads the entity in <draft directory>/<id>/edit.json and returns null when the directory or file
 * is missing or tryOrNull yields null.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.tryOrNull
import java.io.File

/**
 * 根据草稿id获取草稿
 */
internal suspend inline fun MusesDraftManager.doGetDraftById(id: Long): MusesDraftEntity? {
    // For id 42 this is <draft directory>/42.
    val draftDir = File(getDraftDirectory(), id.toString())
    val draftFile = File(draftDir.absolutePath, "edit.json")
    return if (draftDir.exists() && draftFile.exists()) { // 草稿目录和草稿标志文件都存在
        tryOrNull {
            getDraftEntity(draftFile)
        }
    } else {
        null
    }
}
