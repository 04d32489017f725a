package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * models defaults to null, and a null list differs from an empty one.
 */
data class LocalConfigV2(
    @c("models")
    var models: MutableList<ConfigModelV2>? = null
)
