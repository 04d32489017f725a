package com.iqiyi.muses.resource.cameraitem.entity

import r.i.b.v.c

/**
 * models defaults to null rather than an empty list, so check for null before iterating.
 */
data class LocalConfigV2(
        @c("models")
        var models: List<ConfigModelV2>? = null
)
