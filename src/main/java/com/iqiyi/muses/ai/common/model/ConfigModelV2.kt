/*
 * Pairs a ConfigVersion with a list of LocalConfig entries, mapped by Gson.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable and start null, so callers must null-check them.
 */
data class ConfigModelV2(
    @SerializedName("version")
    var version: ConfigVersion? = null,
    @SerializedName("files")
    var files: MutableList<LocalConfig>? = null
)
