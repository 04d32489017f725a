/*
 * Models a font resource that Gson fills from JSON and adapts it to MusesCacheData. coverUrl
 * overrides the parent directly as a constructor property, while resId, resName and resUrl forward
 * to fontId, name and fontUrl. No parameter has a default, so code that builds one directly must
 * pass every argument.
 */
package com.iqiyi.muses.resource.font.entity

import com.iqiyi.muses.resource.data.entity.MusesCacheData
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.google.gson.annotations.SerializedName

data class MusesFont(
    @SerializedName("id")
    val fontId: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("font_url")
    val fontUrl: String?,
    @SerializedName("material_subtype")
    var subType: String?,
    @SerializedName("cover_url")
    override val coverUrl: String?,
    @SerializedName("state")
    internal val state: Int?
) :
    MusesCacheData() {

    override val resId: Long?
        get() = fontId

    override val resName: String?
        get() = name

    override val resUrl: String?
        get() = fontUrl

    //字体格式定义
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FontFormat {
        /**
         * Integer codes for font formats, kept in the annotation's companion so callers write
         * FontFormat.TTF or FontFormat.ZIP.
         */
        companion object {
            const val TTF = 0
            const val ZIP = 1
        }
    }

    object SubType {
        const val FONT = "font"
        const val FONT_EFFECT = "fontEffects"
        const val FONT_COLORS = "fontColors"
    }
}
