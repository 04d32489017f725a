/*
 * Lists filters for selection, with a "no filter" entry placed before the real ones, so every
 * adapter position is one higher than its list index. onBindViewHolder stores each row's position
 * in its view tag, and onItemClick reads it back, reports the list index to FilterListener,
 * records the position as selectedPosition and rebinds all rows so only the selected one shows its
 * mask.
 */
package app.capture.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.helper.load
import app.ui.binding.FilterItemBinding
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import app.android.layoutInflater

class FilterAdapter2(filterListener: FilterListener) : BaseListAdapter<MusesFilter, RecyclerView.ViewHolder>() {
    /**
     * Holds an adapter position, not a list index; the default 0 highlights the no-filter entry.
     */
    var selectedPosition = 0
    private var listener: FilterListener? = filterListener

    /**
     * One extra row for the no-filter entry, so an empty list still shows one item.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = FilterItemBinding.inflate(parent.layoutInflater)
        return FilterViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FilterViewHolder
        // Position 0 is the "no filter" entry, the real filters follow it
        if (position == 0) {
            holder.bindFilter(null)
        } else {
            // Shift back by one: position 1 binds list item 0.
            holder.bindFilter(getItem(position - 1) as MusesFilter)
        }

        holder.viewBinding.maskView.isVisible = selectedPosition == position
        // onItemClick casts this tag back to Int, so it has to be set on every bind.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(v: View?) {
        if (v == null) return

        val position = v.tag as Int
        if (position != selectedPosition) {
            // Tapping position 3 reports index 2; tapping the no-filter entry reports -1.
            listener?.onFilterSelected(position - 1)
            selectedPosition = position
            // Rebinds every row so the mask moves from the old row to the new one.
            notifyDataSetChanged()
        }
    }

    class FilterViewHolder(val viewBinding: FilterItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bindFilter(filter: MusesFilter?) {
            if (filter == null) {
                viewBinding.imageView.load(R.drawable.shooting_filter_origin) {
                    placeholder(R.drawable.circle_dark_4).transform(CircleCrop())
                }
                viewBinding.textView.text = "原图"
            } else {
                viewBinding.imageView.load(filter.exampleFilterUrl) {
                    placeholder(R.drawable.circle_dark_4).transform(CircleCrop())
                }
                viewBinding.textView.text = filter.name
            }
        }
    }

    interface FilterListener {
        fun onFilterSelected(index: Int)
    }
}
