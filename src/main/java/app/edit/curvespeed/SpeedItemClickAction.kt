/*
 * Handles a click on a speed list item. When the adapter has no selection (-1), it shows a toast
 * and stops. Otherwise it moves the selection to the clicked row and reports that row's CurveSpeed
 * and position, read from view tags, to the adapter's selection listener.
 */
package app.edit.curvespeed

import android.view.View
import android.widget.Toast
import com.iqiyi.fry.edit.speed.CurveSpeed
import com.iqiyi.jiandan.R

class SpeedItemClickAction(val owner: CurveSpeedAdapter, val holder: CurveSpeedAdapter.ViewHolder) :
        (View) -> Unit {
    override fun invoke(p1: View) {
        val selectedPosition = owner.selectedPosition
        if (selectedPosition == -1) {
            Toast.makeText(
                    holder.itemView.context, "当前视频不支持变速", Toast.LENGTH_SHORT)
                    .show()
            return
        }
        // The old row is refreshed before selectedPosition changes, so it redraws as unselected.
        owner.notifyItemChanged(selectedPosition)
        owner.selectedPosition = (holder.itemView.getTag(R.id.bind_position) as Int)
        owner.notifyItemChanged(owner.selectedPosition)
        owner.selection?.onItemClick(
                holder.itemView.getTag(R.id.bind_item) as CurveSpeed, holder.itemView, owner.selectedPosition)
    }
}
