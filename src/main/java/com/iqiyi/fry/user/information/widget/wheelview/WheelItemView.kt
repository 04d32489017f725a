package com.iqiyi.fry.user.information.widget.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A wheel picker: [showCount] rows of text with the selected one in the middle between two mask
 * lines. Dragging turns the wheel; on release it settles on the nearest row and tells the
 * listener the new index.
 */
class WheelItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnSelectedListener {
        fun onSelected(view: WheelItemView, index: Int)
    }

    private var items: Array<out Any?> = emptyArray()
    private var itemVerticalSpace = (20 * resources.displayMetrics.density).toInt()
    private var listener: OnSelectedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var offset = 0f
    private var lastY = 0f

    /** Text size in pixels. */
    var textSize: Float = 14 * resources.displayMetrics.scaledDensity
        set(value) {
            field = value
            requestLayout()
        }

    /** How many rows show at once (odd, so one is in the middle). */
    var showCount = 5
        set(value) {
            field = if (value % 2 == 0) value + 1 else value
            requestLayout()
        }

    /** The colour of the lines around the selected row; 0 draws none. */
    var maskLineColor = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }

    var selectedIndex = 0
        set(value) {
            field = if (items.isEmpty()) 0 else value.coerceIn(0, items.size - 1)
            offset = 0f
            invalidate()
        }

    /** The rows; each shows its toString(). */
    fun setItems(items: Array<out Any?>) {
        this.items = items
        selectedIndex = selectedIndex
        invalidate()
    }

    fun setItemVerticalSpace(space: Int) {
        itemVerticalSpace = space
        requestLayout()
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        this.listener = listener
    }

    private val rowHeight: Float
        get() = textSize + itemVerticalSpace

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (rowHeight * showCount).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val half = showCount / 2
        paint.textSize = textSize
        for (row in -half - 1..half + 1) {
            val index = selectedIndex + row
            if (index < 0 || index >= items.size) continue
            val y = centerY + row * rowHeight + offset
            val distance = abs(y - centerY) / (rowHeight * (half + 1))
            paint.color = Color.argb((255 * (1f - distance.coerceIn(0f, 0.8f))).toInt(), 0x22, 0x22, 0x22)
            canvas.drawText(items[index].toString(), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
        if (maskLineColor != 0) {
            linePaint.color = maskLineColor
            canvas.drawLine(0f, centerY - rowHeight / 2, width.toFloat(), centerY - rowHeight / 2, linePaint)
            canvas.drawLine(0f, centerY + rowHeight / 2, width.toFloat(), centerY + rowHeight / 2, linePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offset += event.y - lastY
                lastY = event.y
                // Whole rows dragged past the middle move the selection.
                val rows = (offset / rowHeight).toInt()
                if (rows != 0) {
                    val target = (selectedIndex - rows).coerceIn(0, items.size - 1)
                    offset -= (selectedIndex - target) * rowHeight
                    selectedIndexKeepingOffset(target)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val target = (selectedIndex - (offset / rowHeight).roundToInt()).coerceIn(0, items.size - 1)
                selectedIndex = target
                listener?.onSelected(this, target)
            }
        }
        return true
    }

    private fun selectedIndexKeepingOffset(index: Int) {
        val kept = offset
        selectedIndex = index
        offset = kept
    }
}
