/*
 * Top-level Gson wrapper that holds a list of ConfigModelV2 under the key models.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * The list is nullable and stays null if the key is missing.
 */
data class LocalConfigV2(
    @SerializedName("models")
    var models: MutableList<ConfigModelV2>? = null
)
