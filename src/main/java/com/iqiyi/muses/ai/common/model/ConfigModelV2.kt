package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * Both fields default to null, so check them before reading version or files.
 */
data class ConfigModelV2(
    @c("version")
    var version: ConfigVersion? = null,
    @c("files")
    var files: MutableList<LocalConfig>? = null
)
