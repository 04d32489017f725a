package app.studio.core.helper

import android.graphics.Rect
import kotlin.math.min

/**
 * Writes into [out] the rect that a [srcWidth] x [srcHeight] content takes when it is scaled to fit
 * inside a [boxWidth] x [boxHeight] box, keeping its aspect and centred in the box. A zero size
 * gives an empty rect.
 */
fun fitSizeInto(srcWidth: Int, srcHeight: Int, boxWidth: Int, boxHeight: Int, out: Rect) {
    if (srcWidth <= 0 || srcHeight <= 0 || boxWidth <= 0 || boxHeight <= 0) {
        out.set(0, 0, 0, 0)
        return
    }
    val scale = min(boxWidth.toFloat() / srcWidth, boxHeight.toFloat() / srcHeight)
    val width = (srcWidth * scale).toInt()
    val height = (srcHeight * scale).toInt()
    val left = (boxWidth - width) / 2
    val top = (boxHeight - height) / 2
    out.set(left, top, left + width, top + height)
}
