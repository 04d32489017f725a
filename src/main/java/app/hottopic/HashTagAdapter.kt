/*
 * Displays paged hashtags as image cells with a selected or unselected foreground and reports taps
 * to onItemSelected. Each bind stores the position and item as view tags. The one shared click
 * listener reads them back to move the selection and notify the listener. Attaching a cell to the
 * window sends a show pingback for its item.
 */
package app.hottopic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.loadImageUrl
import app.ui.binding.ForegroundImageBinding
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.jiandan.R

class HashTagAdapter : PagedListAdapter<HashTagItem, HashTagAdapter.HashTagViewHolder>(HashTagItem.DIFF_CALLBACK), View.OnClickListener {
    @JvmField
    var onItemSelected: ((Int, HashTagItem) -> Unit)? = null

    // Refreshes both the previously and the newly selected item
    var selectedPosition = 0
        set(value) {
            // Equal values return early, so selecting the already selected position triggers no
            // redraw.
            val old = field
            if (old == value) return
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun onBindViewHolder(holder: HashTagViewHolder, position: Int) {
        val hashTagViewHolder = holder
        // getItem returns null for a placeholder that is not loaded yet; such a cell is left
        // unbound and gets no tags.
        val item = getItem(position) ?: return
        val selected = selectedPosition == position
        hashTagViewHolder.binding.foregroundImage.setForegroundResource(
            if (selected) R.drawable.bg_hash_tag_selected else R.drawable.bg_hash_tag
        )
        hashTagViewHolder.binding.root.apply {
            setTag(R.id.bind_position, position)
            setTag(R.id.bind_item, item)
        }
        hashTagViewHolder.binding.foregroundImage.loadImageUrl(item.icon)
        hashTagViewHolder.binding.text.text = "#" + item.title
    }

    override fun onClick(v: View) {
        // The tags come from the latest bind, so a tap on a cell bound at position 3 selects 3,
        // redraws the old selection and position 3, and reports 3 with that item.
        val position = v.getTag(R.id.bind_position) as Int
        val item = v.getTag(R.id.bind_item) as HashTagItem
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
        onItemSelected?.invoke(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagViewHolder {
        val binding = ForegroundImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener(this)
        return HashTagViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: HashTagViewHolder) {
        val hashTagViewHolder = holder
        // Holders without a data position and unloaded placeholders send no pingback.
        val item = hashTagViewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }
        if (item != null) {
            PingbackReporter.sendBlockShowWithDefaults(
                page = "topic",
                block = "topic",
                blockDesc = hashTagViewHolder.adapterPosition.toString(),
                topicId = item.id.toString()
            )
        }
    }

    inner class HashTagViewHolder(val binding: ForegroundImageBinding) : RecyclerView.ViewHolder(binding.root)
}
