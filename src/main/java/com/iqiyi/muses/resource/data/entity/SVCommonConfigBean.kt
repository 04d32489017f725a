/*
 * Holds shared display settings read from JSON by Gson. These are fallback image strings for the
 * mini program share, H5 share, cover, first frame and activity center entrance, plus one integer
 * double-click control value.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SVCommonConfigBean(
        @SerializedName("defaultMiniProgramShareImg")
        val defaultMiniProgramShareImg: String,
        @SerializedName("activityCenterEntranceImg")
        val activityCenterEntranceImg: String,
        @SerializedName("defaultFirstFrameImg")
        val defaultFirstFrameImg: String,
        @SerializedName("defaultH5ShareImg")
        val defaultH5ShareImg: String,
        @SerializedName("doubleClickControl")
        val doubleClickControl: Int,
        @SerializedName("defaultCoverImg")
        val defaultCoverImg: String
)
