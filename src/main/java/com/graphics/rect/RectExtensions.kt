package com.graphics.rect

import android.graphics.Rect
import android.graphics.RectF

/**
 * Rect arithmetic of the one-click editor: fitting a ratio into the player area, aligning, and
 * converting between pixel rects and rects given as fractions of a container.
 */

/** The largest rect of [ratio] (width / height) inside [container], centred in it. */
fun fitRect(ratio: Float, container: Rect): Rect {
    val width: Int
    val height: Int
    if (container.width() >= container.height() * ratio) {
        height = container.height()
        width = (height * ratio).toInt()
    } else {
        width = container.width()
        height = (width / ratio).toInt()
    }
    val left = container.left + (container.width() - width) / 2
    val top = container.top + (container.height() - height) / 2
    return Rect(left, top, left + width, top + height)
}

/** A [width] x [height] video scaled to fit [container] with its ratio kept, centred in it. */
fun fitRect(container: Rect, width: Int, height: Int): Rect =
    fitRect(width.toFloat() / height, container)

/** Moves [rect] inside [container]: a bias of 0 puts it at the start, 0.5 in the middle, 1 at the end. */
fun alignRect(rect: Rect, container: Rect, xBias: Float, yBias: Float) {
    rect.offsetTo(
        container.left + ((container.width() - rect.width()) * xBias).toInt(),
        container.top + ((container.height() - rect.height()) * yBias).toInt()
    )
}

/** The width / height ratio of a ratio type (0 original size, 1 16:9, 2 9:16, 3 1:1, 4 3:4, 5 4:3). */
fun Int.fitScale(originWidth: Int, originHeight: Int): Float = when (this) {
    1 -> 16f / 9f
    2 -> 9f / 16f
    3 -> 1f
    4 -> 3f / 4f
    5 -> 4f / 3f
    else -> originWidth.toFloat() / originHeight
}

/**
 * The largest rect of this ratio inside [container], centred on the point given as fractions
 * ([centerX], [centerY]) of the container and moved back inside it where it would stick out.
 */
fun Float.scaleRect(container: Rect, centerX: Float, centerY: Float): Rect {
    val fitted = fitRect(this, container)
    val left = (container.left + container.width() * centerX - fitted.width() / 2f).toInt()
        .coerceIn(container.left, container.right - fitted.width())
    val top = (container.top + container.height() * centerY - fitted.height() / 2f).toInt()
        .coerceIn(container.top, container.bottom - fitted.height())
    fitted.offsetTo(left, top)
    return fitted
}

/** [rect] (fractions) scaled to the size of [container]; the container's offset is not added. */
fun rectFToRect(rect: RectF, container: Rect): Rect = Rect(
    (rect.left * container.width()).toInt(),
    (rect.top * container.height()).toInt(),
    (rect.right * container.width()).toInt(),
    (rect.bottom * container.height()).toInt()
)

/** [rect] as fractions of [container], measured from the container's top-left corner. */
fun rectToRectF(rect: Rect, container: Rect): RectF = RectF(
    (rect.left - container.left).toFloat() / container.width(),
    (rect.top - container.top).toFloat() / container.height(),
    (rect.right - container.left).toFloat() / container.width(),
    (rect.bottom - container.top).toFloat() / container.height()
)
