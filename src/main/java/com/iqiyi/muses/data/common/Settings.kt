package com.iqiyi.muses.data.common

import com.google.gson.annotations.SerializedName

/**
 * ClassName : Settings
 */
data class Settings(
    /**
     * 视频静音
     */
    @SerializedName("video_mute")
    var videoMute: Boolean = false,

    @SerializedName("canvas_setting")
    var canvasSettings: CanvasSetting = CanvasSetting(),
)
