/*
 * Gson-mapped record that holds a single start_type string.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Reached through LocalInit.lua, and stays null if start_type is missing.
 */
data class Lua(
    @SerializedName("start_type")
    var startType: String? = null,
)
