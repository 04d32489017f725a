/*
 * Gson-mapped model entry; every field is a nullable var defaulting to null, so keys missing from
 * the JSON stay null.
 */
package com.iqiyi.muses.data.entity

import com.google.gson.annotations.SerializedName

data class HighLevelModel(

    @SerializedName("model_url")
    var modelUrl: String? = null,

    @SerializedName("md5")
    var md5: String? = null,

    @SerializedName("material_version")
    var materialVersion: String? = null,

    @SerializedName("model_name")
    var modelName: String? = null,

    @SerializedName("model_path")
    var modelPath: List<String>? = null,

    )
