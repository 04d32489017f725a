package app.feed.action

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.fry.repository.feed.vo.HashTagItem

/**
 * The topic row under a feed item's title: one "#title" label a topic; a tap hands the topic to
 * [onTagClick].
 */
class HashTagAdapter : ListAdapter<HashTagItem, HashTagAdapter.TagViewHolder>(HashTagItem.DIFF_CALLBACK) {

    var onTagClick: ((HashTagItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val label = TextView(parent.context)
        // light words on the dark feed, a little apart
        label.setTextColor(0xFFFFFFFF.toInt())
        label.setPadding(0, 0, (8 * parent.resources.displayMetrics.density).toInt(), 0)
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return TagViewHolder(label)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItem(position)
        holder.label.text = "#" + (item.title ?: "")
        holder.label.setOnClickListener { onTagClick?.invoke(item) }
    }

    class TagViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
