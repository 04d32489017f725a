/*
 * Holds the data section of a config reply, mapping snake_case JSON keys onto camelCase properties
 * of nested beans, flags and an upload mode.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SVdata(
    @SerializedName("common_config")
    val commonConfig: SVCommonConfigBean,
    @SerializedName("leaderboard_info")
    val leaderboardInfo: SvLeaderboardInfoBean,
    @SerializedName("upload_mode")
    val uploadMode: Int,
    @SerializedName("config_nle_so_url")
    val configNleSoUrl: SvConfigNleSoUrlBean?,
    @SerializedName("face_model_url")
    val faceModelUrl: SvConfigNleSoUrlBean?,
    @SerializedName("config_so_cdn_url")
    val configSoCdnUrl: SvConfigNleSoUrlBean,
    @SerializedName("gate_log_delivery")
    val gateLogDelivery: Boolean,
    @SerializedName("hot_hashtag_icon")
    val hotHashtagIcon: String,
    @SerializedName("video_filters")
    val videoFilters: SvVideoFiltersBean?,
    @SerializedName("like_effect")
    val likeEffect: SvLikeEffectBean,
    @SerializedName("allow_record_similar")
    val allowRecordSimilar: Boolean
)
