/*
 * Predicate accepting regular files whose name contains MUSES_ANDROID_EDIT_DRAFT; directories
 * never match.
 */
package com.iqiyi.muses.draft

import java.io.File

internal object MusesDraftManagerGetAllWastebasketDraftsLambda : Function1<File, Boolean> {
    override fun invoke(it: File): Boolean {
        return it.isFile && it.name.contains("MUSES_ANDROID_EDIT_DRAFT")
    }
}
