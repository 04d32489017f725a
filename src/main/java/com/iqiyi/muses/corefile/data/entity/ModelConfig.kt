/*
 * Gson entity holding the FileConfig list read from the JSON key files.
 */
package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

data class ModelConfig(
    @SerializedName("files") val fileConfigs: List<FileConfig> = listOf()
)
