package com.iqiyi.muses.resource.cameraitem.entity

import r.i.b.v.c

/**
 * libJson, libs and lua each default to null independently, so any one may be absent.
 */
data class LocalInit(
        @c("lib_json")
        var libJson: String? = null,
        @c("libs")
        var libs: List<Lib>? = null,
        @c("lua")
        var lua: Lua? = null
)
