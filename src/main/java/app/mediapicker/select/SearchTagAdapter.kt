/*
 * Binds a list of tag strings into a RecyclerView where one position, selectedPosition, is
 * highlighted. onCreateViewHolder records the layout's original left and right margins, and each
 * bind restores them before widening the first item's left edge or the last item's right edge to
 * 15 dp. A click on an unselected tag moves the selection, rebinds the old and new rows, and
 * reports the index and text to the listener. The view first bound at position 0 is kept in
 * firstView.
 */
package app.mediapicker.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.editor.menu.BindingViewHolder
import app.helpers.Helpers
import app.ui.binding.TitleOnlyBinding
import com.iqiyi.jiandan.R
import app.android.throttleClick

class SearchTagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var tags: List<String> = listOf()
    /**
     * Starts at 0, so the first tag shows as selected before any click.
     */
    var selectedPosition = 0
    var firstView: View? = null
    var listener:TagSelectListener?=null
    /**
     * Captured in onCreateViewHolder and reapplied on every bind, so a recycled view drops the 15
     * dp edge margin set for an earlier position.
     */
    private var baseLeftMargin = 0
    private var baseRightMargin = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<TitleOnlyBinding>)
        val item = holder.itemView ?: return
        binding.binding.titleText.text = tags[position]

        (item.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = baseLeftMargin
        (item.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = baseRightMargin
        // With a single tag, position 0 is also the last, but only the left margin is widened
        // because this branch is checked first.
        if (position == 0) {
            (item.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 15.dipToPx()
            // Only the first view bound at position 0 is stored; it is never replaced, even if
            // that view is later recycled for another position.
            if (firstView == null) {
                firstView = item
            }
        } else if (position == itemCount - 1) {
            (item.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 15.dipToPx()
        }

        if (position == selectedPosition) {
            Helpers.setTextColorFromRes(item, R.color.color_main, binding.binding.titleText)
            binding.binding.titleText.setBackgroundColor(
                ContextCompat.getColor(
                    item.context,
                    R.color.color_main_0f
                )
            )
        } else {
            Helpers.setTextColorFromRes(item, R.color.white_40, binding.binding.titleText)
            binding.binding.titleText.setBackgroundColor(
                ContextCompat.getColor(
                    item.context,
                    R.color.transparent
                )
            )
        }

        // The handler uses the position captured at this bind.
        item.throttleClick(time = 1000) {
            if (selectedPosition == position) {
                return@throttleClick
            }

            val lastSelected = selectedPosition
            selectedPosition = position

            // Both rows are rebound so the new one takes the highlight colours and the old one
            // reverts; moving from 2 to 5 rebinds 5, then 2.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(lastSelected)

            listener?.onTagSelected(position, tags[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TitleOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = BindingViewHolder(binding)
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            baseLeftMargin = it.leftMargin
            baseRightMargin = it.rightMargin
        }
        return holder
    }

    override fun getItemCount() = tags.size

    interface TagSelectListener {
        fun onTagSelected(index: Int, name: String)
    }
}
