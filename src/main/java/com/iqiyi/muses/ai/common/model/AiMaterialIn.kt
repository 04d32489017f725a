/*
 * One AI input slot read by Gson, with its accepted material types, its source and an index
 * defaulting to 0.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

data class AiMaterialIn(
    @SerializedName("material_type")
    var materialType: List<String>? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("index")
    var index: Int = 0
)
