/*
 * Groups a version number with effect entries, each effect_list item parsed as SvEffectListBean.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvLikeEffectBean(
    @SerializedName("version")
    val version: Int,
    @SerializedName("effect_list")
    val effectList: List<SvEffectListBean>
)
