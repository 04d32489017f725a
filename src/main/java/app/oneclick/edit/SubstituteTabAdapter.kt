/*
 * Shows SubstituteSecondTab titles in a RecyclerView, highlights one selected tab, and shows an
 * expand icon on some tabs. Selection lives in lastClickHolder, firstHolder and the view tags
 * described below. Binding restores the highlight from that state, and TabClickHandler changes it
 * on each click. The listener supplies each tab's type and receives tab clicks and expand toggles.
 * updateCurrentUi lets the owner set the expand icon from outside.
 */
package app.oneclick.edit

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.inflate
import app.android.setThrottledClickListener
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab
import com.iqiyi.jiandan.R

/**
 * Tab selection is kept in view tags: a holder's itemView tag holds the selected tab's entityId,
 * and its expand icon (expandIconView) tag holds a Boolean expanded state.
 */
class SubstituteTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holder of the currently selected tab. It is reassigned both during binding and in
     * TabClickHandler.
     */
    @JvmField
    var tabs: List<SubstituteSecondTab>? = null
    @JvmField
    var lastClickHolder: VideoTabViewHolder? = null
    /**
     * Holder last bound at position 0. It is the fallback when no valid selection exists.
     */
    var firstHolder: VideoTabViewHolder? = null
    /**
     * If this is null, getTabType yields null, so no expand icon is ever shown, but clicks still
     * update the highlight.
     */
    var listener: TabListener? = null

    /**
     * Changes only the icon and tag of the selected holder, or of firstHolder if there is none.
     * Nothing happens if both are null. The upload icon means expanded.
     */
    fun updateCurrentUi(expanded: Boolean) {
        lastClickHolder?.let { holder ->
            Log.d("SubstituteTabAdapter", "updateCurrentUI expanded = $expanded, tabTitle = ${holder.binding.titleView.text}")

            holder.binding.expandIconView.setImageResource(if (expanded) R.drawable.publish_icon_upload else R.drawable.publish_icon_loaddown)
            holder.binding.expandIconView.tag = expanded
        } ?: firstHolder?.let { holder ->
            Log.d("SubstituteTabAdapter", "updateCurrentUI expanded = $expanded, tabTitle = ${holder.binding.titleView.text}")

            holder.binding.expandIconView.setImageResource(if (expanded) R.drawable.publish_icon_upload else R.drawable.publish_icon_loaddown)
            holder.binding.expandIconView.tag = expanded
        }
    }

    /**
     * True only when the selected holder's tag equals the entityId of some tab in the current
     * list. Null or empty tabs give false.
     */
    fun hasSelectedTab(): Boolean {
        if (lastClickHolder == null) {
            return false
        }

        tabs?.forEach { tab ->
            if (lastClickHolder?.itemView?.tag == tab.entityId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        val localTabs = tabs ?: return 0
        return localTabs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoTabViewHolder = holder as VideoTabViewHolder

        // With no selection, position 0 is highlighted and tagged with its entityId. Every holder
        // bound here becomes lastClickHolder, so once position 0 is bound, later binds take the
        // branch below.
        if (!hasSelectedTab()) {
            val color = if (position == 0) R.color.text_high else R.color.text_low
            videoTabViewHolder.binding.titleView.setTextColor(ContextCompat.getColor(videoTabViewHolder.itemView.context, color))
            lastClickHolder = videoTabViewHolder
            if (position == 0) {
                videoTabViewHolder.itemView.tag = tabs?.get(position)?.entityId
            }
        } else if (lastClickHolder?.itemView?.tag != null){

            // The holder now showing the selected entityId is highlighted and becomes
            // lastClickHolder, because a recycled row may now carry that tab.
            if (lastClickHolder?.itemView?.tag == tabs?.get(position)?.entityId) {
                Log.d("SubstituteTabAdapter", "onBindViewHolder position = $position, title = " + tabs?.get(position)?.entityName + ", mLastClickView.tag = " + lastClickHolder?.itemView?.tag + ", mLastClickView = " + lastClickHolder?.binding?.titleView?.text)
                videoTabViewHolder.binding.titleView.setTextColor(ContextCompat.getColor(videoTabViewHolder.itemView.context, R.color.text_high))
                lastClickHolder = videoTabViewHolder
            } else {
                videoTabViewHolder.binding.titleView.setTextColor(ContextCompat.getColor(videoTabViewHolder.itemView.context, R.color.text_low))
            }
        } else {
            videoTabViewHolder.binding.titleView.setTextColor(ContextCompat.getColor(videoTabViewHolder.itemView.context, R.color.text_low))
        }

        videoTabViewHolder.binding.titleView.text = tabs?.get(position)?.entityName

        val type = listener?.getTabType(tabs?.get(position))
        // The expand icon appears only for tab types 1 and 3 that have a non-empty tvSeries.
        if (type == 1 || type == 3) {
            val hasChild = tabs?.get(position)?.tvSeries?.size
            if (hasChild != null && hasChild > 0){
                videoTabViewHolder.binding.expandIconView.visibility = View.VISIBLE
                // A null tag counts as collapsed. The tag stays with the holder, so a recycled
                // holder keeps the expanded state of the row it last showed.
                val expanded = if (videoTabViewHolder.binding.expandIconView.tag == null) false else videoTabViewHolder.binding.expandIconView.tag as Boolean
                videoTabViewHolder.binding.expandIconView.setImageResource(
                    if (expanded) R.drawable.publish_icon_upload else R.drawable.publish_icon_loaddown
                )
            } else {
                videoTabViewHolder.binding.expandIconView.visibility = View.GONE
            }
        } else {
            videoTabViewHolder.binding.expandIconView.visibility = View.GONE
        }

        // Position 0 is always tagged and remembered, whatever its selection state.
        if (position == 0) {
            videoTabViewHolder.itemView.tag = tabs?.get(position)?.entityId
            firstHolder = videoTabViewHolder
        }

        // Each bind installs a new handler bound to this position and holder.
        videoTabViewHolder.itemView.setThrottledClickListener(
            interval = 100L,
            handler = TabClickHandler(this, position, videoTabViewHolder)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoTabViewHolder(parent.inflate(R.layout.layout_step6_video_tab_item))
    }

    /**
     * onTabClick fires when the selection moves to another tab. onTabToggle fires on each expand
     * change, including a forced collapse when switching tabs.
     */
    interface TabListener {
        fun getTabType(data: SubstituteSecondTab?): Int
        fun onTabClick(position: Int)
        fun onTabToggle(position: Int, isExpand: Boolean)
    }
}
