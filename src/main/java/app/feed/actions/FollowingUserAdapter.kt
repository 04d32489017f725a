/*
 * Shows followed users as fixed-size FollowingUserView cells in a ListAdapter that diffs by
 * Follower.DIFF_CALLBACK. Each bind stores the Follower as the view's bind_item tag. The click
 * handler, set once per holder, reads that tag back, so a click reports the item last bound to
 * that view along with the holder's current adapter position.
 */
package app.feed.actions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.android.dipToPx
import app.user.model.Follower
import app.editor.menu.ItemViewHolder
import com.iqiyi.fry.main.widget.FollowingUserView
import com.iqiyi.jiandan.R

class FollowingUserAdapter : ListAdapter<Follower, ItemViewHolder>(Follower.DIFF_CALLBACK) {
    var onItemClickListener: ((Follower, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = holder.itemView as FollowingUserView
        val following = getItem(position)
        // onItemClick reads this tag, so it must be set on every bind because holders are recycled
        // across items.
        item.setTag(R.id.bind_item, following)
        item.setFollowingUser(following)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val view = FollowingUserView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT)
        }
        val viewHolder = ItemViewHolder(view)
        viewHolder.itemView.setOnClickListener { v -> onItemClick(this, viewHolder, v) }
        return viewHolder
    }

    companion object {
        @JvmField
        val ITEM_WIDTH = dipToPx(70)

        @JvmField
        val ITEM_HEIGHT = dipToPx(110)

        private fun onItemClick(adapter: FollowingUserAdapter, holder: ItemViewHolder, view: View) {
            val item = view.getTag(R.id.bind_item) as Follower
            // adapterPosition is passed on unchanged, so the listener may receive
            // RecyclerView.NO_POSITION if the holder has left the data.
            adapter.onItemClickListener?.invoke(item, holder.adapterPosition)
        }
    }
}
