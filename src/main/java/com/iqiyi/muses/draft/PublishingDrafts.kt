/*
 * Gathers publishing-stage drafts of one businessType from the given directories. It then sorts
 * them by modification time and groups them by type, following the numbered steps below.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.runSafe
import com.iqiyi.muses.utils.ext.DraftExtensionsKt.isPublishing
import java.io.File

internal suspend inline fun MusesDraftManager.doGetPublishingDrafts(
    directories: Array<File>,
    businessType: String,
    reverseOrder: Boolean,
): List<MusesDraftEntity> {
    // 1. 所有草稿文件夹（目录名可解析为数字）。
    // 2. 草稿文件夹中含有：edit.json。
    // 3. businessType 匹配。
    // 4. stage 为发布状态。
    // 5. 按修改时间排序，reverseOrder 为 true 时降序。
    // 6. 按 type 分组后依次合并。
    var editingDrafts: MutableList<MusesDraftEntity> = mutableListOf()
    runSafe {
        editingDrafts = directories.asIterable().filter {
            it.name.toLongOrNull() != null
        }.filter {
            File(it, "edit.json").exists()
        }.filter {
            // Each edit.json that passes is parsed here and again in map, so it is read twice.
            val entity = getDraftEntity(File(it, "edit.json"))
            entity.businessType == businessType && isPublishing(entity.stage)
        }.map {
            getDraftEntity(File(it, "edit.json"))
        }.toMutableList()
    }
    if (reverseOrder) {
        if (editingDrafts.size > 1) editingDrafts.sortWith(ByLastModifiedDescending())
    } else if (editingDrafts.size > 1) {
        editingDrafts.sortWith(ByLastModifiedAscending())
    }
    // groupBy keeps types in first-seen order and the sorted order within each type, so A1,B1,A2
    // becomes A1,A2,B1.
    return editingDrafts.groupBy {
        it.type
    }.flatMap { it.value }
}
