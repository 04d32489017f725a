package app.feed.action

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.android.layoutInflater
import app.android.loadImageUrl
import app.android.setThrottledClick
import app.editor.TextUtilsKt
import app.editor.TimeFormatter
import app.home.tabs.DraftItem
import com.iqiyi.jiandan.R

/**
 * The drafts screen's list: one row a draft, with its cover, title, last update and duration. A
 * tap on a row hands its position and draft to [onItemAction]; a tap on its "more" button hands
 * the draft to [onItemClick].
 */
class DraftListAdapter : RecyclerView.Adapter<DraftListAdapter.DraftViewHolder>() {

    @JvmField
    var onItemAction: ((Int, DraftItem) -> Unit)? = null

    @JvmField
    var onItemClick: ((DraftItem) -> Unit)? = null

    @JvmField
    val differ = AsyncPagedListDiffer(this, DraftItem.DIFF_CALLBACK)

    fun getCurrentList(): PagedList<DraftItem>? = differ.currentList

    override fun getItemCount(): Int = differ.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = parent.layoutInflater.inflate(R.layout.draft_item_layout, parent, false)
        val holder = DraftViewHolder(view)
        view.setThrottledClick(action = DraftClickHandler(this, holder))
        holder.moreView.setThrottledClick(action = ViewClickHandler(this))
        return holder
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val item = differ.getItem(position) ?: return
        // The click handlers read the draft back from this tag.
        holder.itemView.setTag(R.id.bind_item, item)
        holder.bind(item)
    }

    class DraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverView: ImageView = itemView.findViewById(R.id.draftItemCover)
        private val titleView: TextView = itemView.findViewById(R.id.draftItemTitle)
        private val updateTimeView: TextView = itemView.findViewById(R.id.draftUpdateDetail)
        private val durationView: TextView = itemView.findViewById(R.id.draftDuration)
        val moreView: View = itemView.findViewById(R.id.draftMore)

        fun bind(item: DraftItem) {
            val draft = item.draftVO
            coverView.loadImageUrl(draft.cover)
            titleView.text = draft.title
            updateTimeView.text = TextUtilsKt.formatChatTime(draft.updateTime)
            durationView.text = TimeFormatter.formatDurationMs(draft.duration)
        }
    }
}
