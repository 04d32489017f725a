package com.iqiyi.muses.resource.template.entity

import r.i.b.v.c

/**
 * All five fields are required; segmentResId is a String, not a Long.
 */
data class Segment(
    @c("segment_duration")
    var segmentDuration: Long,
    @c("segment_type")
    var segmentType: Int,
    @c("segment_width")
    var segmentWidth: Long,
    @c("segment_height")
    var segmentHeight: Long,
    @c("segment_res_id")
    var segmentResId: String,
)
