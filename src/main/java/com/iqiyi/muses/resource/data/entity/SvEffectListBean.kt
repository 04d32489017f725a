/*
 * Describes one effect entry that Gson parses from snake_case JSON keys mapped through
 * @SerializedName, carrying animation size, an angle range, a url and its md5.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvEffectListBean(
    @SerializedName("animation_width")
    val animationWidth: Int,
    @SerializedName("min_angle")
    val minAngle: Int,
    @SerializedName("animation_height")
    val animationHeight: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("max_angle")
    val maxAngle: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("md5")
    val md5: String
)
