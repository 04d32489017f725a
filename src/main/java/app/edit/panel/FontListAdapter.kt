/*
 * Shows a font picker whose position 0 is a default entry and whose later rows are the inherited
 * items, shifted by one. The inherited selectedPosition and selectedFontId hold the selection. A
 * tap sends Int payloads: 1 to the old row and 0 to the new row, so only their divider and loading
 * views are rebound. It then starts a loading spinner on any row other than the default and
 * reports the tap to notifier. A full bind always clears the spinner, so a recycled row never
 * keeps loading.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.editor.menu.BindingViewHolder
import app.ui.binding.ProgressFrameBinding
import app.android.layoutInflater

import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.font.entity.MusesFont

import com.bumptech.glide.Glide

class FontListAdapter : FontPickerAdapter() {

    // An Int payload of 0 marks the item as selected, any other Int deselects it.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val vh = holder as BindingViewHolder<ProgressFrameBinding>
        // Empty payloads or a non-Int payload fall back to a full rebind.
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            val selected = payloads[0] == 0
            vh.viewBinding.dividerView.visibility = if (selected) View.VISIBLE else View.GONE
            if (!selected) {
                vh.viewBinding.loadingFrame.visibility = View.GONE
                // Only a row being deselected loses its spinner; the newly selected row keeps the
                // spinner that onItemClick starts.
                vh.viewBinding.progressView.stop()
            }
        } else {
            onBindViewHolder(vh, position)
        }
    }

    /**
     * Adds one row for the default entry at position 0.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BindingViewHolder<ProgressFrameBinding>
        // Position 0 is the default entry; the fonts start at position 1.
        val isAdd = position == 0
        // The default entry uses a MusesFont with every field null, so a tap on it sets
        // selectedFontId to 0.
        val font = if (isAdd) MusesFont(null, null, null, null, null, null) else items[position - 1]
        vh.itemView.setTag(R.id.bind_item, font)
        vh.itemView.setTag(R.id.bind_position, position)
        if (isAdd) {
            vh.viewBinding.titleText.visibility = View.VISIBLE
            vh.viewBinding.iconImage.visibility = View.GONE
        } else {
            vh.viewBinding.titleText.visibility = View.GONE
            vh.viewBinding.iconImage.visibility = View.VISIBLE
            Glide
                .with(vh.viewBinding.iconImage)
                .load(font.coverUrl)
                .into(vh.viewBinding.iconImage)
        }
        vh.viewBinding.dividerView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        // The arrow shows only for a real font that is neither in fonts nor cached.
        vh.viewBinding.arrowImage.visibility = if (!fonts.contains(font) && !isAdd && !font.cached) View.VISIBLE else View.GONE
        vh.viewBinding.loadingFrame.visibility = View.GONE
        vh.viewBinding.progressView.stop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProgressFrameBinding.inflate(parent.layoutInflater, parent, false)
        val holder = BindingViewHolder<ProgressFrameBinding>(binding)
        holder.itemView.setOnClickListener {
            onItemClick(holder, it)
        }
        return holder
    }

    private fun onItemClick(holder: BindingViewHolder<ProgressFrameBinding>, view: View) {
        val font = view.getTag(R.id.bind_item) as MusesFont
        val pos = view.getTag(R.id.bind_position) as Int
        // With selectedPosition 2 and a tap on 4, row 2 gets payload 1 and row 4 gets payload 0.
        // Tapping the selected row again skips the deselect.
        if (pos != selectedPosition) notifyItemChanged(selectedPosition, 1)
        selectedPosition = pos
        selectedFontId = font.fontId ?: 0
        notifyItemChanged(selectedPosition, 0)
        // The default entry never shows loading.
        if (pos != 0) {
            holder.viewBinding.progressView.start()
            holder.viewBinding.loadingFrame.visibility = View.VISIBLE
        }
        // The notifier is called after the local selection state is already updated.
        notifier?.onItemClick(font, view, pos)
    }
}
