/*
 * Groups init data from JSON: a lib_json string, a list of Lib entries and a Lua record.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable and stay null when the JSON omits them.
 */
data class LocalInit(
    @SerializedName("lib_json")
    var libJson: String? = null,
    @SerializedName("libs")
    var libs: MutableList<Lib>? = null,
    @SerializedName("lua")
    var lua: Lua? = null
)
