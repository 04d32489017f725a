package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 素材分类列表
 */
data class MusesResCategoryList(
    @SerializedName("classify")
    val classify: List<MusesResCategory>? = null,
)
