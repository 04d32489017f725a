/*
 * Gson-mapped version record that holds only a nullable name string.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Serves as the version field of ConfigModelV2.
 */
data class ConfigVersion(
    @SerializedName("name")
    var name: String? = null,
)
