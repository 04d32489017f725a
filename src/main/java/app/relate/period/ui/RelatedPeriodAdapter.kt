/*
 * Shows related-period items as title-only rows built from a search-result layout, with the title
 * indented and the tag icon hidden. setDataList swaps in a whole new list. Each bind stores its
 * item as a view tag, and the click listener set once per holder reads that tag, so a click
 * reports the item currently bound.
 */
package app.relate.period.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.android.dipToPx
import app.android.inflate
import app.android.setThrottledClickListener

import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem
import com.iqiyi.jiandan.R

class RelatedPeriodAdapter(private val onItemClick: (RelatedFilmPeriodItem) -> Unit) : RecyclerView.Adapter<RelatedPeriodAdapter.ItemViewHolder>() {
    val items = ArrayList<RelatedFilmPeriodItem>()

    /** Replaces the rows with [list] and redraws them. */
    fun setDataList(list: List<RelatedFilmPeriodItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The margin and the listener are set once per holder, not on each bind, because holders
        // are reused across positions.
        return ItemViewHolder(parent.inflate(R.layout.item_mix_clip_search, false)).apply {
            val lp = titleView.layoutParams as RelativeLayout.LayoutParams
            lp.marginStart = dipToPx(32)
            titleView.layoutParams = lp
            itemView.setThrottledClickListener {
                onItemClick(this.itemView.getTag(R.id.bind_item) as RelatedFilmPeriodItem)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.tagIcon.visibility = View.GONE
        holder.titleView.text = item.title
        // This must run on every bind, since the click handler from creation reads this tag.
        holder.itemView.setTag(R.id.bind_item, item)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(com.bun.miitmdid.R.id.title)
        val tagIcon = itemView.findViewById<ImageView>(R.id.tag)
    }

}
