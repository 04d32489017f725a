package com.iqiyi.fry.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.editor.menu.AbstractItemSource

/**
 * Lays its items out in rows, left to right, starting a new row when the next item does not fit
 * (search history chips). With [setCollapseLines] only that many rows show. Items come from an
 * AbstractItemSource; an empty source shows its empty view.
 */
class AutoFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    private val spacing = (8 * resources.displayMetrics.density).toInt()
    private var collapseLines = Int.MAX_VALUE
    private var itemClickListener: OnItemClickListener? = null
    /** How many leading children fit in the shown rows; the rest get no room. */
    private var shownCount = 0

    fun setCollapseLines(lines: Int) {
        collapseLines = if (lines > 0) lines else Int.MAX_VALUE
        requestLayout()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setAdapter(source: AbstractItemSource<*>) {
        clearViews()
        if (source.count == 0) {
            source.emptyView?.let { addView(it) }
            return
        }
        for (position in 0 until source.count) {
            val item = source.getView(position)
            item.setOnClickListener { itemClickListener?.onItemClick(position, it) }
            addView(item)
        }
    }

    fun clearViews() {
        removeAllViews()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var lines = 1
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var widest = 0
        shownCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            if (lineWidth > 0 && !unbounded && lineWidth + spacing + w > maxWidth) {
                lines++
                height += lineHeight + spacing
                lineWidth = 0
                lineHeight = 0
            }
            // Items on rows past the collapse limit are measured but get no room.
            if (lines > collapseLines) {
                shownCount = i
                break
            }
            lineWidth += (if (lineWidth > 0) spacing else 0) + w
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            widest = maxOf(widest, lineWidth)
        }
        height += lineHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0)
                continue
            }
            val w = child.measuredWidth
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w + spacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
