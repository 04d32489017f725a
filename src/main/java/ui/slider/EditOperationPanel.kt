package ui.slider

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ExpandableListView

/**
 * Expandable list of the editor's operation tracks with a header view pinned over its top edge.
 * The header is measured to the list's width, laid out at the top and drawn over the rows; a touch
 * that falls on it goes to the header instead of the rows (see isTouchOnHeader).
 */
open class EditOperationPanel : ExpandableListView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var headerView: View? = null
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        headerView?.let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        headerView?.let { it.layout(0, 0, it.measuredWidth, it.measuredHeight) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        headerView?.let { drawChild(canvas, it, drawingTime) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val header = headerView
        if (header != null && isTouchOnHeader(ev.x.toInt(), ev.y.toInt())) {
            return header.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** True when (x, y), in this view's coordinates, falls within the pinned header's bounds. */
    open fun isTouchOnHeader(x: Int, y: Int): Boolean {
        val header = headerView ?: return false
        return header.visibility == View.VISIBLE &&
            x >= header.left && x <= header.right && y >= header.top && y <= header.bottom
    }
}
