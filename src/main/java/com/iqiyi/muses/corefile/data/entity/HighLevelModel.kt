/*
 * Gson entity for a model: its URL, md5, material and lowest versions, name and a list of paths,
 * all nullable and mutable.
 */
package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

data class HighLevelModel(
    @SerializedName("model_url") var modelUrl: String? = null,
    @SerializedName("md5") var md5: String? = null,
    @SerializedName("material_version") var materialVersion: String? = null,
    @SerializedName("lowest_version") var lowestVersion: String? = null,
    @SerializedName("model_name") var modelName: String? = null,
    @SerializedName("model_path") var modelPath: List<String>? = null
)
