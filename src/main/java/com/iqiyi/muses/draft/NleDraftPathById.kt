package com.iqiyi.muses.draft

import java.io.File

/**
 * Creates <getDraftDirectory()>/<id> if absent; for id 42 returns "<getDraftDirectory()>/42/nle_draft", which itself
 * is not created.
 */
internal suspend inline fun MusesDraftManager.doGetNleDraftPathById(id: Long): String =
    File(getDraftDirectory(), id.toString()).also { if (!it.exists() && !it.isDirectory) it.mkdirs() }
        .let { "${it.absolutePath}${File.separator}nle_draft" }
