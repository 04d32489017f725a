package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * libJson, libs and lua all default to null; an instance may carry none.
 */
data class LocalInit(
    @c("lib_json")
    var libJson: String? = null,
    @c("libs")
    var libs: MutableList<Lib>? = null,
    @c("lua")
    var lua: Lua? = null
)
