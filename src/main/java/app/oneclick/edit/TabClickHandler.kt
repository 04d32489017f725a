/*
 * Handles a click on a tab row by reading and writing the adapter's selection state directly. A
 * click on a different tab moves the selection there and collapses it. A click on the already
 * selected tab toggles its expanded state.
 */
package app.oneclick.edit

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.iqiyi.jiandan.R

class TabClickHandler(
    private val adapter: SubstituteTabAdapter,
    private val position: Int,
    private val holder: VideoTabViewHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Clicking position 0 before any selection, or clicking the already selected tab, skips
        // the switch and goes to the toggle below.
        if (!(adapter.lastClickHolder == null && position == 0)) {
            if (adapter.lastClickHolder?.itemView?.tag != adapter.tabs?.get(position)?.entityId) {
                // If the stored holder no longer matches any tab, firstHolder is treated as the
                // one to deselect.
                if (!adapter.hasSelectedTab()) {
                    adapter.lastClickHolder = adapter.firstHolder
                }
                // The previous tab is dimmed and shown collapsed.
                adapter.lastClickHolder?.let { lastClickHolder ->
                    lastClickHolder.binding.expandIconView.tag = false
                    lastClickHolder.binding.expandIconView.setImageResource(R.drawable.publish_icon_loaddown)
                    lastClickHolder.binding.titleView?.setTextColor(ContextCompat.getColor(lastClickHolder.itemView.context, R.color.text_low))
                    Log.d("SubstituteTabAdapter", "onBindViewHolder 2 position = $position, title = " + adapter.tabs?.get(position)?.entityName + ", mLastClickView = " + adapter.lastClickHolder?.binding?.titleView?.text)
                }
                adapter.listener?.onTabClick(position)
                // The new tab is always reported as collapsed.
                adapter.listener?.onTabToggle(position, isExpand = false)
                holder.itemView.tag = adapter.tabs?.get(position)?.entityId
                holder.binding.titleView.tag = position
                holder.binding.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_high))
                adapter.lastClickHolder = holder
                return
            }
        }
        // A null tag counts as collapsed. Example: tag true sends onTabToggle(false) and shows the
        // loaddown icon.
        val isExpand = if (holder.binding.expandIconView.tag == null) false else holder.binding.expandIconView.tag as Boolean
        adapter.listener?.onTabToggle(position, !isExpand)
        holder.itemView.tag = adapter.tabs?.get(position)?.entityId
        holder.binding.expandIconView.tag = !isExpand
        holder.binding.titleView.tag = position
        holder.binding.expandIconView.setImageResource(if (isExpand) R.drawable.publish_icon_loaddown else R.drawable.publish_icon_upload)
        holder.binding.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_high))

        adapter.lastClickHolder = holder
    }
}
