/*
 * Orders drafts newest first by swapping the arguments given to compareValues.
 */
package com.iqiyi.muses.draft

internal class ByLastModifiedDescending : Comparator<MusesDraftEntity> {
    override fun compare(draft1: MusesDraftEntity, draft2: MusesDraftEntity): Int =
        compareValues(draft2.lastModifiedTime, draft1.lastModifiedTime)
}
