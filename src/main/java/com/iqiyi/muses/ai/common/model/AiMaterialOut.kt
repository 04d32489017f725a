/*
 * One AI output slot read by Gson, with its material types, its output type and an index
 * defaulting to 0.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

data class AiMaterialOut(
    @SerializedName("material_type")
    var materialType: List<String>? = null,
    @SerializedName("output_type")
    var outputType: String? = null,
    @SerializedName("index")
    var index: Int = 0
)
