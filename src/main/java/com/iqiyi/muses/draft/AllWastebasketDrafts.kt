package com.iqiyi.muses.draft

import java.io.File

/**
 * 回收站所有草稿
 */
internal suspend inline fun MusesDraftManager.allWastebasketDrafts(): List<File> =
    draftWastebasketDirectory!!.absolutePath.let { rootPath ->
        File(rootPath).walkBottomUp().filter(WastebasketDraftFilter()).toMutableList()
    }
