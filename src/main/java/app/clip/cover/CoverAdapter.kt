/*
 * Binds media-picker cursor rows into a grid of square thumbnails and reports taps to an optional
 * listener. Each row becomes an Item, and Glide loads its uri with one drawable used as both
 * placeholder and error image. Every row uses the single view type 0. itemSize is applied only
 * when a holder is created, so it must be set before the list first creates views; later changes
 * reach only new holders.
 */
package app.clip.cover

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R

import app.mediapicker.BaseCursorAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.CoverLocalItemLayoutBinding
import app.android.throttleClick

class CoverAdapter(
    cursor: Cursor?
) : BaseCursorAdapter(cursor) {
    var listener: OnCoverClickListener? = null
    var itemSize: Int = 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor) {
        (viewHolder as BindingViewHolder<CoverLocalItemLayoutBinding>).apply {
            val item = Item.fromCursor(cursor)
            Glide.with(binding.thumbnail)
                .load(item.uri)
                .placeholder(R.drawable.default_portrait_blackbg)
                .error(R.drawable.default_portrait_blackbg)
                .into(binding.thumbnail)
            // The click handler is given 1000L as its throttle interval. It reads listener at
            // click time, so a listener set after binding still receives taps.
            itemView.throttleClick(1000L) { listener?.onItemClick(item) }
        }
    }

    public interface OnCoverClickListener {
        fun onItemClick(item: Item)
    }

    override fun getItemViewType(position: Int, cursor: Cursor): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            CoverLocalItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            binding.thumbnail.layoutParams = RelativeLayout.LayoutParams(itemSize, itemSize)
        }
    }
}
