package com.iqiyi.muses.draft

import java.io.File

/**
 * Creates <draftPath>/<id> if absent; for id 42 returns "<draftPath>/42/nle_draft", which itself
 * is not created.
 */
internal suspend inline fun MusesDraftManager.nleDraftPathById(id: Long): String =
    File(draftPath, id.toString()).also { if (!it.exists() && !it.isDirectory) it.mkdirs() }
        .let { "${it.absolutePath}${File.separator}nle_draft" }
