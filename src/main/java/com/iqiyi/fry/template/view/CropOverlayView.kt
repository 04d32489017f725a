package com.iqiyi.fry.template.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The crop window drawn over a template's video: everything outside a centred window of the
 * wanted aspect ratio is dimmed, optionally with a frame and a 3x3 grid inside it, and an oval
 * window instead of a rectangle when asked. The window keeps 15dp from the left and right edges.
 */
class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The size of the crop, in any unit; only its aspect ratio matters here. */
    @JvmField
    var cropWidth = 0

    @JvmField
    var cropHeight = 0

    private var targetAspectRatio = 0f
    private var dimmedColor = Color.argb(0x88, 0, 0, 0)
    private var ovalDimmedLayer = false
    private var showCropFrame = true
    private var showCropGrid = true

    /** The crop window in view coordinates. */
    val cropViewRect = RectF()

    private val edgePadding = 15 * resources.displayMetrics.density
    private val dimPath = Path()
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(0x88, 0xFF, 0xFF, 0xFF)
        strokeWidth = resources.displayMetrics.density / 2
    }

    fun setDimmedColor(color: Int) {
        dimmedColor = color
        invalidate()
    }

    fun setOvalDimmedLayer(oval: Boolean) {
        ovalDimmedLayer = oval
        invalidate()
    }

    fun setShowCropFrame(show: Boolean) {
        showCropFrame = show
        invalidate()
    }

    fun setShowCropGrid(show: Boolean) {
        showCropGrid = show
        invalidate()
    }

    fun setTargetAspectRatio(ratio: Float) {
        targetAspectRatio = ratio
        updateCropWindow()
    }

    /** Recomputes the window from the aspect ratio (or the crop size) and the view size. */
    fun updateCropWindow() {
        val ratio = when {
            targetAspectRatio > 0f -> targetAspectRatio
            cropWidth > 0 && cropHeight > 0 -> cropWidth.toFloat() / cropHeight
            else -> 0f
        }
        val maxWidth = width - 2 * edgePadding
        val maxHeight = height.toFloat()
        if (ratio <= 0f || maxWidth <= 0f || maxHeight <= 0f) {
            cropViewRect.setEmpty()
        } else {
            var w = maxWidth
            var h = w / ratio
            if (h > maxHeight) {
                h = maxHeight
                w = h * ratio
            }
            val left = (width - w) / 2
            val top = (height - h) / 2
            cropViewRect.set(left, top, left + w, top + h)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCropWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropViewRect.isEmpty) return
        dimPath.reset()
        dimPath.fillType = Path.FillType.EVEN_ODD
        dimPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (ovalDimmedLayer) {
            dimPath.addOval(cropViewRect, Path.Direction.CW)
        } else {
            dimPath.addRect(cropViewRect, Path.Direction.CW)
        }
        dimPaint.color = dimmedColor
        canvas.drawPath(dimPath, dimPaint)
        if (showCropGrid) {
            for (i in 1..2) {
                val x = cropViewRect.left + cropViewRect.width() * i / 3
                val y = cropViewRect.top + cropViewRect.height() * i / 3
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint)
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint)
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint)
        }
    }
}
