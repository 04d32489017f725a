package com.iqiyi.muses.resource.cameraitem.entity

import r.i.b.v.c

/**
 * startType defaults to null and is a free string with no checked set of values.
 */
data class Lua(
        @c("start_type")
        var startType: String? = null
)
