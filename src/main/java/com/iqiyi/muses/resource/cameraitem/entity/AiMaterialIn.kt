/*
 * Gson-mapped description of one input material a model takes: its material types, source and
 * index. Fields missing from the JSON keep their defaults.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class AiMaterialIn(
    @SerializedName("material_type")
    var materialType: List<String>? = null,
    /**
     * 素材来源
     */
    @SerializedName("source")
    var source: String? = null,

    @SerializedName("index")
    var index: Int = 0
) {

    override fun toString(): String {
        return "AiMaterialIn(materialType=$materialType, source=$source, index=$index)"
    }
}
