package app.clip.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper for the clip lists: drags draw through ClipDecoration, drop targets are chosen
 * by the callback, and the callback hears when the list starts or stops scrolling.
 */
class ClipTouchHelper(private val callback: SimpleCallback) : ItemTouchHelper(callback) {

    private var attached: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            callback.onScrollingChanged(newState != RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        attached?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        attached = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Moves happen when the drag ends (see ClipChangeHelper.clearView), so onMove never moves
     * an item while dragging, and swiping does nothing.
     */
    abstract class SimpleCallback(dragDirs: Int, swipeDirs: Int) :
        ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

        open fun chooseDropTarget(
            selected: RecyclerView.ViewHolder,
            dropTargets: MutableList<RecyclerView.ViewHolder>,
            curX: Int,
            curY: Int,
            dx: Float,
            dy: Float
        ): RecyclerView.ViewHolder? = super.chooseDropTarget(selected, dropTargets, curX, curY)

        override fun chooseDropTarget(
            selected: RecyclerView.ViewHolder,
            dropTargets: MutableList<RecyclerView.ViewHolder>,
            curX: Int,
            curY: Int
        ): RecyclerView.ViewHolder? = chooseDropTarget(
            selected, dropTargets, curX, curY,
            (curX - selected.itemView.left).toFloat(), (curY - selected.itemView.top).toFloat()
        )

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder != null) {
                ClipDecoration.INSTANCE.onSelected(viewHolder.itemView)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        open fun onScrollingChanged(scrolling: Boolean) {}
    }
}
