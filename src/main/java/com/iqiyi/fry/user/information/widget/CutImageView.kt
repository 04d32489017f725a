package com.iqiyi.fry.user.information.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The shade over an image being cropped: [bitmap] (a dimming layer) is drawn over the whole view
 * with a clear window in its centre, a circle or a square as [shape] says, whose side is the
 * view's smaller side.
 */
class CutImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class ClipShape { Circle, Square }

    var shape: ClipShape = ClipShape.Circle
        set(value) {
            field = value
            invalidate()
        }

    var bitmap: Bitmap? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shade = bitmap ?: return
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawBitmap(shade, 0f, 0f, paint)
        val side = min(width, height).toFloat()
        val left = (width - side) / 2f
        val top = (height - side) / 2f
        when (shape) {
            ClipShape.Circle -> canvas.drawCircle(width / 2f, height / 2f, side / 2f, clearPaint)
            ClipShape.Square -> canvas.drawRect(left, top, left + side, top + side, clearPaint)
        }
        canvas.restoreToCount(layer)
    }
}
