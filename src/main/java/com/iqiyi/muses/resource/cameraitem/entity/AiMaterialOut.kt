/*
 * Gson-mapped description of one output material a model exports: its material types, output type
 * and index. An absent index stays 0.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class AiMaterialOut(
    @SerializedName("material_type")
    var materialType: List<String>? = null,
    /**
     * 导出类型
     */
    @SerializedName("output_type")
    var outputType: String? = null,

    @SerializedName("index")
    var index: Int = 0
) {

    override fun toString(): String {
        return "AiMaterialOut(materialType=$materialType, outputType=$outputType, index=$index)"
    }
}
