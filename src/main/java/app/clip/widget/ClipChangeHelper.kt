/*
 * Drives drag-to-reorder of clip items. While dragging, chooseDropTarget either finds an insert
 * gap beside a visible item or a swap target. An insert gap is kept in pendingInsert and drawn
 * through ClipDecoration.guideRect. A swap target is one whose middle half holds the dragged
 * item's centre; it is kept in selectedHolder and highlighted. clearView hands the result to
 * ScrollIdleTask, which waits for scrolling to stop, tells the listener and resets these shared
 * fields. Gaps are only searched when dragEnabled is true, recyclerView is set and the list is not
 * scrolling.
 */
package app.clip.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import app.android.dipToPx

class ClipChangeHelper : ClipTouchHelper.SimpleCallback(15, 0) {
    /**
     * Source adapter position passed to both listener callbacks by ScrollIdleTask; nothing here
     * assigns it, so it must be set when a drag starts.
     */
    var fromPosition: Int = RecyclerView.NO_POSITION
    /**
     * Current swap target; the previous holder is un-highlighted before being replaced, so at most
     * one item is highlighted through this field.
     */
    var selectedHolder: RecyclerView.ViewHolder? = null
    /**
     * Adapter position skipped by the gap search; ScrollIdleTask resets it to NO_POSITION.
     */
    var hoverPosition: Int = RecyclerView.NO_POSITION

    var listener: ClipChangeListener? = null
    /**
     * Pixel width of the insert zone on each side of an item.
     */
    var edgeWidth = 20.dipToPx()

    var dragEnabled: Boolean = false
    /**
     * Last insert gap found; only its position is compared, to vibrate once per new gap.
     */
    var pendingInsert: InsertRect? = null
    var recyclerView: RecyclerView? = null
    /**
     * While true, no gap is computed and chooseDropTarget falls through to swap detection.
     */
    var scrolling: Boolean = false
    /**
     * Reused for every target to avoid allocating a Rect per call.
     */
    var hitRect = Rect()

    /** The decoration draws the duration label at the size of the panel's mode. */
    fun setMode(mode: PanelState) {
        ClipDecoration.sizeMode = mode
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int,
        dx: Float,
        dy: Float
    ): RecyclerView.ViewHolder? {
        Log.i("OKClipChangeHelper", "chooseDropTarget: $curX")
        if (dragEnabled) {
            val rv = recyclerView
            val lm = rv?.layoutManager
            // A null result means no gap, either because of a missing view or layout manager,
            // scrolling, or no child edge nearby.
            val r = if (rv == null || lm == null || scrolling) null else calcItemDecorationRect(
                selected,
                rv,
                lm,
                curX
            )

            if (r != null) {
                val pi = pendingInsert
                // Staying beside the same gap keeps the guide without vibrating again; moving to
                // another position vibrates and replaces it.
                if (pi == null || pi.position != r.position) {
                    VibrationHelper.INSTANCE.vibrate(50)
                    ClipDecoration.guideRect = r.rect
                    pendingInsert = r
                }
                // While a gap is active, no swap target is returned.
                return null
            }
            // No gap this time, so the stale insert is dropped before swap detection.
            pendingInsert = null
        }

        // The guide is hidden whenever no gap applies, including when dragEnabled is false.
        ClipDecoration.guideRect = null

        // 我们将插入提示作为装饰放到itemView之上, 所以需要区分哪个item是选择中的, 区分范围为(itemLeftX - 插入提示宽度, itemRightX + 插入提示宽度)
        var candidate: RecyclerView.ViewHolder? = null

        // 默认的chooseDropTarget，会在候选中遍历查找与位置最接近的目标，但有时并不是我们期望的，因此这里进一步做处理, 即查找是否可以直接落点到其他项的中心
        if (dropTargets.isNotEmpty()) {
            for (i in dropTargets.indices) {
                val target = dropTargets[i]
                // curX is the dragged view's left edge, so the centre is offset by half the width;
                // for example, curX 300 with width 100 gives 350.
                val dragCenterX = curX + selected.itemView.width / 2
                val dragCenterY = curY + selected.itemView.height / 2
                val targetWidth = target.itemView.width
                val targetHeight = target.itemView.height
                // Middle half of the target; for example, left 400 and width 200 give a hit span
                // of 450 to 550.
                hitRect.set(
                    target.itemView.left + targetWidth / 4,
                    target.itemView.top + targetHeight / 4,
                    target.itemView.right - targetWidth / 4,
                    target.itemView.bottom - targetHeight / 4
                )

                // Later matches overwrite earlier ones, so the last containing target in the list
                // wins.
                if (hitRect.contains(dragCenterX, dragCenterY)) {
                    candidate = target
                }
            }
        }

        candidate?.let {
            // The highlight and vibration change only when the target changes.
            if (selectedHolder != it) {
                selectedHolder?.let {
                    (it.itemView as ClipPanelBase).setHighlighted(false)
                }
                selectedHolder = it
                (it.itemView as ClipPanelBase).setHighlighted(true)
                VibrationHelper.INSTANCE.vibrate(50)
            }
            return it
        } ?: run {
            // No target: clear any highlight so a drop does not report a swap.
            selectedHolder?.let {
                (it.itemView as ClipPanelBase).setHighlighted(false)
            }
            selectedHolder = null
        }
        return null
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        ClipDecoration.INSTANCE.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        ClipDecoration.INSTANCE.onDrawOver(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Log.d("OKClipChangeHelper", "onEndMove: from=$fromPosition to=${selectedHolder?.bindingAdapterPosition}")
        // The outcome is posted instead of handled now, so ScrollIdleTask can wait until scrolling
        // is idle.
        ViewCompat.postOnAnimation(recyclerView, ScrollIdleTask(recyclerView, this, viewHolder))
    }

    override fun onScrollingChanged(scrolling: Boolean) {
        Log.i("OKClipChangeHelper", "onScrollingChanged: ")
        this.scrolling = scrolling
    }

    private fun calcItemDecorationRect(
        selected: RecyclerView.ViewHolder,
        rv: RecyclerView,
        lm: RecyclerView.LayoutManager,
        curX: Int
    ): InsertRect? {
        // 选中item的中心坐标
        val selectedX = curX + selected.itemView.width / 2

        // Only laid-out children are searched, so gaps beside off-screen items are never found.
        val size = lm.childCount
        for (i in 0 until size) {
            val child = lm.getChildAt(i) ?: continue
            val holder = rv.getChildViewHolder(child)
            if (holder.bindingAdapterPosition == hoverPosition) {
                continue
            }

            // 只有当前item处于限定范围之内, 才会正常设置insert/swap位置信息
            if ((selectedX >= selected.itemView.left - edgeWidth && selectedX <= selected.itemView.left) ||
                (selectedX >= selected.itemView.right && selectedX <= selected.itemView.right + edgeWidth)) {
                // 避免左右抖动, 落点item不变
                continue
            }

            if (holder.bindingAdapterPosition == 0) {
                Log.i(
                    "OKClipChangeHelper",
                    "calcItemDecorationRect: ${selectedX} ${child.left - edgeWidth} - ${child.left}"
                )
            }
            // Gap before the child; for example, left 400 and edgeWidth 60 match centres 340 to
            // 400 and return the child's own position.
            if (selectedX >= child.left - edgeWidth && selectedX <= child.left) {
                // insert before
                return InsertRect(holder.bindingAdapterPosition, Rect(
                    child.left - edgeWidth,
                    0,
                    child.left,
                    rv.height
                ))
            }
            val right = child.right
            // Gap after the child returns position + 1; for example, right 600 matches 600 to 660.
            // Both ends are inclusive, so where two zones meet, the child earlier in layout order
            // wins.
            if (selectedX >= right && selectedX <= right + edgeWidth) {
                // insert after
                return InsertRect(holder.bindingAdapterPosition + 1, Rect(
                    right,
                    0,
                    right + edgeWidth,
                    rv.height
                ))
            }
        }
        return null
    }

    interface ClipChangeListener {
        fun onInsertItem(fromPosition: Int, toPosition: Int)
        fun onSwapItem(fromPosition: Int, fromClip: VideoClipVO, toPosition: Int, toClip: VideoClipVO)
        fun onDragEnd()
    }

    /**
     * equals also compares the rect, whereas chooseDropTarget compares only position.
     */
    class InsertRect(val position: Int, val rect: Rect) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as InsertRect
            if (position != other.position) return false
            if (rect != other.rect) return false
            return true
        }

        override fun hashCode(): Int {
            var result = position
            result = 31 * result + rect.hashCode()
            return result
        }
    }
}
