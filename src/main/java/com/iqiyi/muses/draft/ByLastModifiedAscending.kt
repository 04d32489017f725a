/*
 * Orders drafts by lastModifiedTime, oldest first, when sorting MusesDraftEntity lists.
 */
package com.iqiyi.muses.draft

internal class ByLastModifiedAscending : Comparator<MusesDraftEntity> {
    override fun compare(draft1: MusesDraftEntity, draft2: MusesDraftEntity): Int =
        compareValues(draft1.lastModifiedTime, draft2.lastModifiedTime)
}
