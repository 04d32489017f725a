/*
 * Holds one text style record covering text colours and alpha, border, background, paragraph
 * spacing and alignment, and shadow, with each property tied to a snake_case JSON key through Gson
 * annotations. After an instance is built, fillEmptyData can be called to replace the nullable
 * properties that are still null with fixed values.
 */
package com.iqiyi.muses.data.entity

import com.google.gson.annotations.SerializedName

data class WorkArt(
    @SerializedName("version")
    var version: Int?,
    /** S: 字体样式 */
    @SerializedName("text_color")
    var textColor: List<String>,
    @SerializedName("text_alpha")
    var textAlpha: Float?,
    /** 渐变角度 */
    @SerializedName("gradient_angle")
    var gradientAngle: Int = 0,

    /** S: 描边样式 */
    @SerializedName("border_width")
    var borderWidth: Int = 0,
    @SerializedName("border_color")
    var borderColor: String,
    @SerializedName("border_alpha")
    var borderAlpha: Float = 0f,

    /** S: 背景样式 */
    @SerializedName("background_color")
    var backgroundColor: String?,
    @SerializedName("background_alpha")
    var backgroundAlpha: Float = 0f,

    /** S: 段落样式 */
    /** 字间距 */
    @SerializedName("letter_spacing")
    var letterSpacing: Float = 0f,
    /** 行间距 */
    @SerializedName("line_spacing")
    var lineSpacing: Float?,
    /** 对齐方式，默认为 0 */
    @SerializedName("align")
    var align: Int = 0,
    /** 文字方向，默认为 0 */
    @SerializedName("orientation")
    var orientation: Int = 0,

    /** S: 阴影样式 */
    @SerializedName("shadow_color")
    var shadowColor: String?,
    @SerializedName("shadow_dx")
    var shadowDx: Float = 0f,
    @SerializedName("shadow_dy")
    var shadowDy: Float = 0f,
    @SerializedName("shadow_radius")
    var shadowRadius: Float = 0f,
    @SerializedName("shadow_alpha")
    var shadowAlpha: Float = 0f
) {

    /**
     * Changes the instance in place and checks only the five nullable properties. A value that is
     * already set, even zero, is kept, so a second call changes nothing more.
     */
    fun fillEmptyData() {
        if (version == null) {
            version = 1
        }
        if (textAlpha == null) {
            textAlpha = 1f
        }
        // The background and shadow colours fall back to the same colour string.
        if (backgroundColor == null) {
            backgroundColor = "#FFFFFF"
        }
        if (shadowColor == null) {
            shadowColor = "#FFFFFF"
        }
        if (lineSpacing == null) {
            lineSpacing = 1200f
        }
    }

}
