/*
 * Lists draft entities of one business type, each read from the edit.json of a numerically named
 * subdirectory. Drafts the config marks as editing are skipped, as are those whose stage counts as
 * publishing, and a type filter can be applied as well. The result is sorted by lastModifiedTime,
 * ascending or descending, and can then be grouped so drafts of the same type sit together.
 */
package com.iqiyi.muses.draft

import com.iqiyi.muses.utils.runSafe
import com.iqiyi.muses.utils.ext.DraftExtensionsKt.isPublishing
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Get all drafts of business type that are not editing and not publishing
 * @param businessType
 */
internal suspend fun CoroutineScope.doGetAllDrafts(
    businessType: String,
    type: Int?,
    reverseOrder: Boolean,
    groupBy: Boolean
): List<MusesDraftEntity> {
    val directory = MusesDraftManager.getDraftDirectory()!!
    val subfolders = directory.listFiles { file, name -> File(file, name).isDirectory }
    if (subfolders.isNullOrEmpty()) {
        return emptyList()
    }

    val drafts = mutableListOf<MusesDraftEntity>()
    val editingDraftIds = MusesDraftManager.getEditingDraftIdsFromConfig()

    // Entities are appended only after every filter and map step finishes, so an exception partway
    // through adds none of them.
    runSafe {
        val pdirs = subfolders.asList()
            .filter { it.name.toLongOrNull() != null }
            .filter {
                val editConfig = File(it, "edit.json")
                val draftEntity = MusesDraftManager.getDraftEntity(editConfig)
                editConfig.exists() &&
                        draftEntity.businessType == businessType &&
                        !editingDraftIds.contains(draftEntity.draftId) &&
                        !isPublishing(draftEntity.stage)
            }.filter { dir ->
                type?.let {
                    val editConfig = File(dir, "edit.json")
                    val draftEntity = MusesDraftManager.getDraftEntity(editConfig)
                    draftEntity.type == type
                } ?: return@filter true
            }

        if (pdirs.isNotEmpty()) {
            val entities = pdirs
                .map { File(it, "edit.json") }
                .map { MusesDraftManager.getDraftEntity(it) }
            drafts += entities
        }
    }

    if (reverseOrder) {
        if (drafts.size > 1) {
            drafts.sortByDescending { it.lastModifiedTime }
        }
    } else {
        if (drafts.size > 1) {
            drafts.sortBy { it.lastModifiedTime }
        }
    }

    if (groupBy) {
        // Grouping keeps the sort order within each type, and groups appear in the order their
        // type first occurs.
        return drafts.groupBy { it.type }.values.flatten()
    }
    return drafts
}
