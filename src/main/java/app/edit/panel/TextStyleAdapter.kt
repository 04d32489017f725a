/*
 * Shows a text-style picker with a "no style" entry at position 0 and the inherited items at
 * positions 1 and up. It tracks the selection in the inherited selectedPosition and
 * selectedFontId. A tap rebinds only the old and the new row through Int payloads, 1 to deselect
 * and 0 to select, starts a progress view on any row other than position 0, and passes the font to
 * notifier. A full bind resets padding, divider, download icon and progress, so recycled rows
 * carry no stale state.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.android.dpToPx
import app.editor.menu.BindingViewHolder
import app.ui.binding.JDProgressItemBinding
import app.android.layoutInflater

import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.font.entity.MusesFont

import com.bumptech.glide.Glide

class TextStyleAdapter : FontPickerAdapter() {

    // An Int payload of 0 marks the item as selected, any other Int deselects it.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val vh = holder as BindingViewHolder<JDProgressItemBinding>
        // Any payload that is not an Int, or no payload at all, leads to a full rebind.
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            val selected = payloads[0] == 0
            vh.viewBinding.divider.visibility = if (selected) View.VISIBLE else View.GONE
            if (!selected) {
                vh.viewBinding.container.visibility = View.GONE
                // The progress view is hidden and stopped only when the row is deselected.
                vh.viewBinding.progressView.stop()
            }
        } else {
            onBindViewHolder(vh, position)
        }
    }

    /**
     * The extra row is the "no style" entry.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BindingViewHolder<JDProgressItemBinding>
        val selected = position == selectedPosition
        // Position 0 is the "no style" entry; the styles start at position 1.
        val isAdd = position == 0
        // A placeholder font with all-null fields stands for the "no style" entry; its null fontId
        // becomes selectedFontId 0 on a tap.
        var font = if (isAdd) MusesFont(null, null, null, null, null, null) else items[position - 1]
        vh.itemView.setTag(R.id.bind_position, position)
        vh.itemView.setTag(R.id.bind_item, font)
        if (isAdd) {
            Glide.with(vh.itemView.context).load(R.drawable.edit_transitions_no).into(vh.viewBinding.image)
            val padding = 6.dpToPx()
            // Insets the "no style" image by 6dp on each side.
            vh.viewBinding.image.setPadding(padding, padding, padding, padding)
        } else {
            Glide.with(vh.itemView.context).load(font.coverUrl).circleCrop().into(vh.viewBinding.image)
            // Clears the padding, because a recycled row may still carry the 6dp inset from the
            // "no style" entry.
            vh.viewBinding.image.setPadding(0, 0, 0, 0)
        }
        vh.viewBinding.divider.visibility = if (selected) View.VISIBLE else View.GONE
        // The download icon shows only for a real style that is neither in fonts nor cached.
        vh.viewBinding.icon.visibility = (if (!fonts.contains(font) && !isAdd && !font.cached) View.VISIBLE else View.GONE)
        vh.viewBinding.container.visibility = View.GONE
        vh.viewBinding.progressView.stop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = JDProgressItemBinding.inflate(parent.layoutInflater, parent, false)
        val holder = BindingViewHolder<JDProgressItemBinding>(binding)
        holder.itemView.setOnClickListener {
            onItemClick(holder, it)
        }
        return holder
    }

    private fun onItemClick(holder: BindingViewHolder<JDProgressItemBinding>, view: View) {
        val pos = view.getTag(R.id.bind_position) as Int
        val font = view.getTag(R.id.bind_item) as MusesFont
        // Payload 1 deselects the previous row; no deselect is sent when the same row is tapped
        // again.
        if (pos != selectedPosition) notifyItemChanged(selectedPosition, 1)
        selectedPosition = pos
        selectedFontId = font.fontId ?: 0
        notifyItemChanged(selectedPosition, 0)
        // Position 0 never shows progress.
        if (pos != 0) {
            holder.viewBinding.progressView.start()
            holder.viewBinding.container.visibility = View.VISIBLE
        }
        // The notifier sees the selection state after it has been updated.
        notifier?.onItemClick(font, view, pos)
    }
}
