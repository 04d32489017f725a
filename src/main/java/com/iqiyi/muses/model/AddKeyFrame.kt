/*
 * Holds one mask keyframe at a given time, mapped to snake_case JSON keys for Gson. The coordinate
 * fields are nullable, and the float fields default to zero.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.data.template.MuseTemplateBean

data class AddKeyFrame(
    @SerializedName("time")
    var time: Int,
    @SerializedName("mask_position")
    var maskPosition: MuseTemplateBean.Coordinate? = null,
    @SerializedName("mask_feather_width")
    var maskFeatherWidth: Float = 0F,
    @SerializedName("mask_radius")
    var maskRadius: Float = 0F,
    @SerializedName("mask_rotation")
    var maskRotation: Float = 0F,
    @SerializedName("mask_scale")
    var maskScale: MuseTemplateBean.Coordinate? = null,
    @SerializedName("mask_radius_xy")
    var maskRadiusXY: MuseTemplateBean.Coordinate? = null
) {
    /**
     * Builds each non-null Coordinate anew through its copy constructor, so the new keyframe gets
     * its own coordinate objects. Null coordinates stay null.
     */
    fun copy(): AddKeyFrame = AddKeyFrame(
        time,
        maskPosition?.let { MuseTemplateBean.Coordinate(it) },
        maskFeatherWidth,
        maskRadius,
        maskRotation,
        maskScale?.let { MuseTemplateBean.Coordinate(it) },
        maskRadiusXY?.let { MuseTemplateBean.Coordinate(it) }
    )
}
