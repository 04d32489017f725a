/*
 * A radio button that draws a bar along its bottom edge while it is checked. The bar's width,
 * height and color start at 20 dp, 2 dp and red, and initAttributes overrides them from the
 * OKRadioButton styleable. onDraw adds the bar after the normal drawing, reusing one Paint and one
 * Rect rather than allocating them on every draw.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatRadioButton
import com.iqiyi.jiandan.R
import app.android.dpToPx

class OKRadioButton : AppCompatRadioButton {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.radioButtonStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Kotlin runs the property initializers below before this constructor body, so the
        // defaults are already set and serve as fallbacks.
        initAttributes(context, attrs, defStyleAttr)
    }

    var indicatorWidth = 20.dpToPx()
    var indicatorHeight = 2.dpToPx()
    var indicatorColor = Color.RED
    var indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var indicatorRect = Rect(0, 0, 0, 0)
    fun initAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context != null && context.theme != null) {
            val array =
                context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.OKRadioButton,
                    defStyleAttr,
                    0
                )
            if (array != null) {
                // These are positional indexes into the obtained array. Each one keeps the current
                // value when the attribute is not set.
                indicatorWidth = array.getDimensionPixelSize(
                    2,
                    indicatorWidth
                )
                indicatorHeight = array.getDimensionPixelSize(
                    1,
                    indicatorHeight
                )
                indicatorColor = array.getColor(
                    0,
                    indicatorColor
                )
                Log.d("OKRadioButton", "initialize: $indicatorWidth $indicatorHeight")
                // Returns the TypedArray for reuse, so it must come after the last read.
                array.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isChecked) {
            drawIndicator(canvas)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // The bar sits on the bottom edge. For a height of 48 px and a bar of 6 px, top is 42 and
        // bottom is 48. A bar taller than the view fills it from 0.
        val top = if (indicatorHeight > height) 0 else height - indicatorHeight
        val bottom = height
        // The bar is centered horizontally. For a width of 100 px and a bar of 60 px, left is 20
        // and right is 80. A bar wider than the view is clamped to span 0 to width.
        val left = if (indicatorWidth > width) 0 else (width - indicatorWidth) / 2
        val right =
            left + if (indicatorWidth > width) width else indicatorWidth
        indicatorPaint.color = indicatorColor
        indicatorRect.also { rect ->
            rect.left = left
            rect.right = right
            rect.top = top
            rect.bottom = bottom
        }
        canvas.drawRect(indicatorRect, indicatorPaint)
    }
}
