package com.iqiyi.fry.quick.bean

import android.util.Size

/**
 * All fields default to null. Only videoSize can be reassigned later.
 */
data class TutorialVideoBean(
    val videoUrl: String? = null,
    var videoSize: Size? = null, // width and height of video
    val videoCoverUrl: String? = null
)
