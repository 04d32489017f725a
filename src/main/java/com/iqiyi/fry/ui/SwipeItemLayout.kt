package com.iqiyi.fry.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list row whose first child is the row itself and whose other children are actions (such as
 * "cancel") hidden to its right; swiping the row left reveals them. Add an
 * [OnSwipeItemTouchListener] to the RecyclerView to drive the swipes.
 */
class SwipeItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    /** The width of the actions, which is how far the row can slide. */
    val menuWidth: Int
        get() {
            var width = 0
            for (i in 1 until childCount) width += getChildAt(i).measuredWidth
            return width
        }

    val isOpen: Boolean
        get() = scrollX > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            } else {
                val childHeight = MeasureSpec.makeMeasureSpec(getChildAt(0).measuredHeight, MeasureSpec.EXACTLY)
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight)
            }
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(getChildAt(0)?.measuredWidth ?: 0, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val width = if (i == 0) r - l else child.measuredWidth
            child.layout(left, 0, left + width, child.measuredHeight)
            left += width
        }
    }

    /** Moves the row by dx pixels (negative is left), within closed and fully open. */
    fun slideBy(dx: Int) {
        animator?.cancel()
        scrollTo((scrollX - dx).coerceIn(0, menuWidth), 0)
    }

    fun open() = settleTo(menuWidth)

    fun close() = settleTo(0)

    /** Finishes a swipe: open when more than half of the actions show, closed otherwise. */
    fun settle() = if (scrollX > menuWidth / 2) open() else close()

    private fun settleTo(target: Int) {
        animator?.cancel()
        if (scrollX == target) return
        animator = ValueAnimator.ofInt(scrollX, target).apply {
            duration = 200L
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    /**
     * Drives the swipes of the SwipeItemLayout rows of a RecyclerView: a horizontal drag slides
     * the row under the finger, and touching another row closes the one left open.
     */
    class OnSwipeItemTouchListener(context: Context?) : RecyclerView.OnItemTouchListener {
        private val touchSlop = context?.let { ViewConfiguration.get(it).scaledTouchSlop } ?: 8
        private var touched: SwipeItemLayout? = null
        private var opened: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    lastX = e.x
                    dragging = false
                    touched = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    val open = opened
                    if (open != null && open !== touched) {
                        open.close()
                        opened = null
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    if (touched != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        dragging = true
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val row = touched ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) row.slideBy((e.x - lastX).toInt())
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        row.settle()
                        opened = if (row.scrollX > row.menuWidth / 2) row else null
                    }
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
