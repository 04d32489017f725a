package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 素材分类：id、名称和描述（文字动画面板用描述 "0"/"1"/其他 区分入场、出场、循环）
 */
data class MusesResCategory(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
)
