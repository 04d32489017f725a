/*
 * Gson model for an output material: requested material types, a source string and an index.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

data class AiMaterial(
    @SerializedName("material_type")
    var type: MutableList<String>,  //必须的，输出的素材类型
    @SerializedName("source")
    var source: String,  //必须的
    @SerializedName("index")
    var index: Int
)
