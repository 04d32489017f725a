package com.iqiyi.muses.draft

import java.io.File

/**
 * 回收站所有草稿
 */
internal suspend inline fun MusesDraftManager.doGetAllWastebasketDrafts(): List<File> =
    getDraftWastebasketDirectory()!!.absolutePath.let { rootPath ->
        File(rootPath).walkBottomUp().filter(MusesDraftManagerGetAllWastebasketDraftsLambda).toMutableList()
    }
