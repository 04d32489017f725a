/*
 * Maps a transition's JSON description and works out how its span splits between the first two
 * timeline ranges. Each ratio divides one range's duration by the sum of the first two durations.
 */
package com.iqiyi.muses.template.model

import com.google.gson.annotations.SerializedName

data class TransitionDeploy(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("version") val version: String,
    @SerializedName("is_overlap") val isOverlap: Boolean,
    @SerializedName("path") val path: String,
    @SerializedName("type") val type: String,
    @SerializedName("default_duration") var defaultDuration: Float,
    @SerializedName("timeline") val timelineClues: List<InputRange>,
) {
    /**
     * 首段时间在转场前后时间中的占比
     */
    val firstPeriodRatio: Float
        get() = if (timelineClues.size > 1) {
            // Divides the first range by the summed durations of the first two ranges, e.g.
            // ranges of 2, 1, 3 and 3 give 2/3.
            timelineClues[0].relativeDuration / timelineClues.take(2).sumOf { it.relativeDuration.toDouble() }.toFloat()
        } else {
            // With fewer than two ranges, both periods fall back to an even half each.
            0.5f
        }

    /**
     * 第二段时间在转场前后时间中的占比
     */
    val secondPeriodRatio: Float
        get() = if (timelineClues.size > 1) {
            // This uses the same denominator as the first ratio, so the two ratios add up to one.
            // For example, durations of 2 and 1 give 1/3 here.
            timelineClues[1].relativeDuration / timelineClues.take(2).sumOf { it.relativeDuration.toDouble() }.toFloat()
        } else {
            0.5f
        }
}
