/*
 * Describes one entry of a template's segment_list, as Gson maps it from JSON.
 */
package com.iqiyi.muses.resource.template.entity

import com.google.gson.annotations.SerializedName

/**
 * All five properties are required, non-null constructor parameters.
 */
data class Segment(
    @SerializedName("segment_duration")
    var segmentDuration: Long,
    @SerializedName("segment_type")
    var segmentType: Int,
    @SerializedName("segment_width")
    var segmentWidth: Long,
    @SerializedName("segment_height")
    var segmentHeight: Long,
    @SerializedName("segment_res_id")
    var segmentResId: String,
)
