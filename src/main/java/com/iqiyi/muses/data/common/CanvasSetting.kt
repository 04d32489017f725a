package com.iqiyi.muses.data.common

import com.google.gson.annotations.SerializedName

/**
 * ClassName : CanvasSetting
 */
data class CanvasSetting (
    @SerializedName("width")
    var width: Int = 720,
    @SerializedName("height")
    var height: Int = 1280
)
