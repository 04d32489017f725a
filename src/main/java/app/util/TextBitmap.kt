package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws [content] on a transparent strip of [width] x [height] pixels with [paint], for the user's
 * nickname watermark at the bottom of a published video. The text is centred vertically and kept
 * [paddingRight] pixels from the right edge; with [reverse] (portrait video) it is kept the same
 * distance from the left edge instead.
 */
fun createTextBitmap(
    content: String,
    width: Int,
    height: Int,
    paddingRight: Int,
    reverse: Boolean,
    paint: Paint
): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val textWidth = paint.measureText(content)
    // The anchor follows the paint's alignment, so the text's edge lands on the padding.
    val start = if (reverse) paddingRight.toFloat() else width - paddingRight - textWidth
    val x = when (paint.textAlign) {
        Paint.Align.CENTER -> start + textWidth / 2
        Paint.Align.RIGHT -> start + textWidth
        else -> start
    }
    val metrics = paint.fontMetrics
    val y = height / 2f - (metrics.ascent + metrics.descent) / 2
    canvas.drawText(content, x, y, paint)
    return bitmap
}
