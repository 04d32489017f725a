/*
 * Carries the context of a failed style parse (style set, theme, key and content map) for a
 * CssParserException.
 */
package com.velreren.qyui.style.parser

import androidx.annotation.Keep
import app.theme.model.Theme
import com.velreren.qyui.style.StyleSet

@Keep
data class CssParserInfo(val styleSet: StyleSet?,
        val theme: Theme?,
        val key: String, val content: Map<String, Any?>?
) {

    val themeName: String?
        get() = null
    val themeVersion: String?
        get() = null
    /**
     * Prints styleSet, key, content and theme in that order, leaving out themeName and
     * themeVersion.
     */
    override fun toString() = StringBuilder("CssParserInfo(styleSet=")
            .append(styleSet)
            .append(", key='")
            .append(key)
            .append("', content=")
            .append(content)
            .append(", theme=")
            .append(theme)
            .append(") ")
            .toString()
}
