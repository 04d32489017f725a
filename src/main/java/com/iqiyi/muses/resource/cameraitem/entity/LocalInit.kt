/*
 * Gson maps the lib_json, libs and lua keys here, and any missing key leaves its property null.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class LocalInit(
        @SerializedName("lib_json")
        var libJson: String? = null,
        @SerializedName("libs")
        var libs: List<Lib>? = null,
        @SerializedName("lua")
        var lua: Lua? = null
)
