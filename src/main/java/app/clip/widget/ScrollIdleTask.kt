/*
 * Finishes a drag once the list stops scrolling. It re-posts itself on each animation frame until
 * the scroll state is idle. It then clears the adapter selection, reports a swap and/or an insert,
 * and resets the helper's drag state and the decoration guide.
 */
package app.clip.widget

import android.util.Log
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class ScrollIdleTask(
    val recyclerView: RecyclerView,
    val helper: ClipChangeHelper,
    val viewHolder: RecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            ViewCompat.postOnAnimation(recyclerView, this)
        } else {
            val adapter = recyclerView.adapter as ClipListAdapter
            adapter.clearSelection()
            helper.selectedHolder?.let {
                (it.itemView as ClipPanelBase).setHighlighted(false)
                // Dropping onto the dragged holder itself reports no swap, but still clears its
                // highlight.
                if (it != viewHolder) {
                    Log.i("OKClipChangeHelper", "onSwapItem(${helper.fromPosition}, ${it.bindingAdapterPosition})")
                    helper.listener?.onSwapItem(
                        helper.fromPosition,
                        ((recyclerView.adapter as? ClipListAdapter)?.getItem(helper.fromPosition) as VideoClipVO?)!!,
                        it.bindingAdapterPosition,
                        (it.itemView as ClipPanelBase).videoClip!!
                    )
                }
            }
            // Checked independently of the swap, so both callbacks can fire for one drop.
            helper.pendingInsert?.let {
                Log.i("OKClipChangeHelper", "onInsertItem(${helper.fromPosition}, ${it.position})")
                helper.listener?.onInsertItem(helper.fromPosition, it.position)
            }
            // Reset so the next drag starts with no target, hover, gap or guide.
            helper.selectedHolder = null
            helper.hoverPosition = RecyclerView.NO_POSITION
            helper.recyclerView = null
            helper.pendingInsert = null
            ClipDecoration.guideRect = null
        }
    }
}
