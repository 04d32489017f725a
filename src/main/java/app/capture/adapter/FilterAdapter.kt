/*
 * Binds a list of BeautyEntity filters to rows that show an icon, a name and a mask over the one
 * selected row. Each row stores its position in the view tag. A click reads the position back,
 * records it as selectedIndex, notifies the listener, then rebinds every row so the mask moves.
 */
package app.capture.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.capture.entity.BeautyEntity
import app.editor.menu.BaseListAdapter
import app.helper.loadImageUrl
import app.ui.binding.FilterItemBinding
import app.util.ViewUtils2

class FilterAdapter : BaseListAdapter<BeautyEntity, RecyclerView.ViewHolder>() {
    var selectedIndex = 0
    var listener: OnFilterSelectedListener? = null

    interface OnFilterSelectedListener {
        fun onSelected(position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as FilterViewHolder).binding
        val beautyEntity = items[position]
        binding.imageView.loadImageUrl(beautyEntity.iconUrl, CircleImageLoader.instance)
        binding.textView.text = beautyEntity.beautyName
        val selected = (position == selectedIndex)
        binding.maskView.visibility = if (selected) View.VISIBLE else View.GONE
        // The tag is rewritten on every bind because a recycled view would otherwise carry a stale
        // position.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { onItemClick(this, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FilterItemBinding.inflate(ViewUtils2.layoutInflater(parent))
        return FilterViewHolder(binding)
    }

    class FilterViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun onItemClick(adapter: FilterAdapter, view: View) {
            val position = view.tag as Int
            adapter.selectedIndex = position
            adapter.listener?.onSelected(position)
            // A full refresh is used because both the old and the new selected rows must change
            // their mask.
            adapter.notifyDataSetChanged()
        }
    }
}
