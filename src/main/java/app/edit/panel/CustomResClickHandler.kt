/*
 * Handles a click on a timbre list row: it redraws the previously selected row, moves the
 * adapter's selection to the clicked row and redraws it, records the resource's id in stoneId,
 * then passes the click to the adapter's listener.
 */
package app.edit.panel

import android.view.View
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes

class CustomResClickHandler(
    private val holder: TimbreAdapter,
    private val viewHolder: TimbreAdapter.TimbreViewHolder
) : Function1<View, Unit> {
    override fun invoke(view: View) {

        // Redraw the old row before moving the selection so it is drawn unselected.
        holder.refreshItem(holder.selectPosition)
        holder.selectPosition = viewHolder.itemView.getTag(R.id.bind_position) as Int
        holder.refreshItem(holder.selectPosition)

        val item = viewHolder.itemView.getTag(R.id.bind_item) as MusesCustomRes
        // An item whose id is -1 records stoneId "-1"; any other item records its "id" custom
        // parameter as a string.
        holder.stoneId = if (item.id != -1L) item.customParams?.get("id").toString() else "-1"

        holder.selectListener?.onItemClick(
            viewHolder.itemView.getTag(R.id.bind_item) as MusesCustomRes,
            viewHolder.itemView,
            holder.selectPosition
        )
    }
}
