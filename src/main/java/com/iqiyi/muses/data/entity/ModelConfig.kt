/*
 * Gson-mapped list of FileConfig entries read from the files key, empty by default.
 */
package com.iqiyi.muses.data.entity

import com.google.gson.annotations.SerializedName

data class ModelConfig(
    @SerializedName("files")
    val fileConfigs: List<FileConfig> = emptyList()
)
