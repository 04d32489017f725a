/*
 * Describes one keyframe: rotation, alpha, scale and position at a time within a clip, with an
 * easing name per property, bound to JSON keys by Gson annotations.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.data.template.MuseTemplateBean

/**
 * All parameters have defaults, so JSON lacking a key keeps alpha 1.0, scale (1.0, 1.0), position
 * (0.5, 0.5) and Linear easing.
 */
data class KeyFrame(
    @SerializedName("time")
    var time: Long = 0, /* 关键帧在片段中所在的时间 */
    @SerializedName("rotation")
    var rotation: Float = 0.0f, /* 旋转角度 */
    @SerializedName("alpha")
    var alpha: Float = 1.0f, /* 透明度 */
    @SerializedName("scale")
    var scale: MuseTemplateBean.Coordinate? = MuseTemplateBean.Coordinate(1.0, 1.0), /* 放缩 */
    @SerializedName("position")
    var position: MuseTemplateBean.Coordinate? = MuseTemplateBean.Coordinate(0.5, 0.5), /* 位置 */
    @SerializedName("position_ease_mode")
    var positionEaseMode: String = "Linear",
    @SerializedName("alpha_ease_mode")
    var alphaEaseMode: String = "Linear",
    @SerializedName("rotation_ease_mode")
    var rotationEaseMode: String = "Linear",
    @SerializedName("scale_ease_mode")
    var scaleEaseMode: String = "Linear",
) {
    fun copy(): KeyFrame {
        // Non-null scale and position get new Coordinate objects from Coordinate's one-argument
        // constructor; null stays null.
        return KeyFrame(
            time,
            rotation,
            alpha,
            scale?.let { MuseTemplateBean.Coordinate(it) },
            position?.let { MuseTemplateBean.Coordinate(it) },
            positionEaseMode,
            alphaEaseMode,
            rotationEaseMode,
            scaleEaseMode
        )
    }
}
