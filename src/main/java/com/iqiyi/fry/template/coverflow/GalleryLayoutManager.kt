package com.iqiyi.fry.template.coverflow

import android.view.View
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list that snaps the item nearest its centre into the centre, like a gallery. While it scrolls
 * each visible item is handed to [itemTransformer] with its distance from the centre in item
 * sizes (0 at the centre, negative before it); when it settles [onItemSelectedListener] hears the
 * centred item. [orientation] is RecyclerView.HORIZONTAL (0) or VERTICAL (1).
 */
class GalleryLayoutManager(orientation: Int) : RecyclerView.OnScrollListener() {

    interface ItemTransformer {
        fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(recyclerView: RecyclerView, child: View?, position: Int)
        fun onScrollStateChanged(recyclerView: RecyclerView, position: Int)
    }

    var itemTransformer: ItemTransformer? = null
    var onItemSelectedListener: OnItemSelectedListener? = null

    /** While false the list ignores drags and flings. */
    var scrollable = true

    var curSelectedPosition = -1
        private set

    private var recyclerView: RecyclerView? = null
    private val snapHelper = LinearSnapHelper()
    private val layoutManager = object : LinearLayoutManager(null, orientation, false) {
        override fun canScrollHorizontally() = scrollable && super.canScrollHorizontally()
        override fun canScrollVertically() = scrollable && super.canScrollVertically()
        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            transformChildren()
        }
    }

    /**
     * Lays [recyclerView] out as a gallery and centres [selectedPosition] once laid out; then
     * [onItemSelectedListener] hears it as the first selection.
     */
    fun attach(recyclerView: RecyclerView, selectedPosition: Int) {
        this.recyclerView = recyclerView
        recyclerView.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(this)
        curSelectedPosition = selectedPosition
        // after the next layout, which lays out the items of the adapter set meanwhile
        recyclerView.doOnNextLayout { recyclerView.post {
            // Pads both ends by half the list less half an item, so that the first and last items
            // can reach the centre (half the list would leave no room to lay out any item).
            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                val pad = (recyclerView.width - (layoutManager.getChildAt(0)?.width ?: 0)) / 2
                recyclerView.setPadding(pad, recyclerView.paddingTop, pad, recyclerView.paddingBottom)
            } else {
                val pad = (recyclerView.height - (layoutManager.getChildAt(0)?.height ?: 0)) / 2
                recyclerView.setPadding(recyclerView.paddingLeft, pad, recyclerView.paddingRight, pad)
            }
            recyclerView.clipToPadding = false
            if (selectedPosition >= 0) recyclerView.scrollToPosition(selectedPosition)
            recyclerView.post {
                val child = layoutManager.findViewByPosition(selectedPosition)
                if (child != null) onItemSelectedListener?.onItemSelected(recyclerView, child, selectedPosition)
            }
        } }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        transformChildren()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        onItemSelectedListener?.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val child = snapHelper.findSnapView(layoutManager)
        val position = child?.let { layoutManager.getPosition(it) } ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION && position != curSelectedPosition) {
            curSelectedPosition = position
            onItemSelectedListener?.onItemSelected(recyclerView, child, position)
        }
    }

    private fun transformChildren() {
        val transformer = itemTransformer ?: return
        val horizontal = layoutManager.orientation == RecyclerView.HORIZONTAL
        val center = if (horizontal) {
            (layoutManager.paddingLeft + layoutManager.width - layoutManager.paddingRight) / 2f
        } else {
            (layoutManager.paddingTop + layoutManager.height - layoutManager.paddingBottom) / 2f
        }
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val size = if (horizontal) child.width else child.height
            if (size == 0) continue
            val childCenter = if (horizontal) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            val fraction = ((childCenter - center) / size).coerceIn(-1f, 1f)
            transformer.transformItem(this, child, if (abs(fraction) < 1e-3f) 0f else fraction)
        }
    }
}
