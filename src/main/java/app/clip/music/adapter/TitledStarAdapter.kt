/*
 * Shows a sectioned grid of stars. Type 0 items are section titles spanning a whole row, and type
 * 1 items are star cells. Selection is a list of star ids capped at maxSelectCount: a star can be
 * added only while the count is below the cap, but a selected star can always be removed. Each
 * change is reported through onStarClick and followed by a full redraw, because reaching or
 * leaving the cap changes how every unselected cell is drawn.
 */
package app.clip.music.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.inflater
import app.clip.holder.ObraVexEffectViewHolder
import app.clip.holder.ObraVexTagViewHolder
import app.fry.FriedRequestOptions
import app.ui.binding.MovieTitleItemBinding
import app.ui.binding.ObraVexStarItemBinding
import com.bumptech.glide.Glide
import com.iqiyi.fry.quick.bean.TitledGridStarBean
import com.iqiyi.fry.repository.dorvavik.vo.Star

class TitledStarAdapter(
    val onStarClick: ((Star) -> Unit)?,
    val maxSelectCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = arrayListOf<TitledGridStarBean>()
    /**
     * Holds star ids filled by setSelectedStars or by taps; its size is what gets compared against
     * maxSelectCount.
     */
    private var selectedIds = ArrayList<Long>()

    fun setSelectedStars(list: List<Star>) {
        selectedIds.clear()
        list.forEach {
            selectedIds.add(it.starId)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside items instead of throwing, which getItemViewType and
     * the click handler rely on.
     */
    fun getItem(position: Int): TitledGridStarBean? {
        return if (position in 0 until items.size) {
            items[position]
        } else {
            null
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions without an item give -1, which onCreateViewHolder turns into a title holder.
        return getItem(position)?.type ?: -1
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The RecyclerView must use a GridLayoutManager or this cast throws, and the lookup
        // indexes items directly, so positions must lie within the list.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items[position].type == 0) {
                    gridLayoutManager.spanCount //如果该项是头部，则占满一行
                } else {
                    1 //其它情况各占一个位置
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ObraVexTagViewHolder) {
            val bean = getItem(position)
            if (null != bean) {
                holder.viewBinding.text.text = bean.title
            }
        } else if (holder is ObraVexEffectViewHolder) {
            val bean = getItem(position)
            if (null != bean) {
                val item = bean.starBean
                if (null != item) {
                    // Worked case: with maxSelectCount 3 and 3 ids selected, selectable is false.
                    // Selected cells stay visible, while every unselected cell gets
                    // applyVisibilityState(false).
                    val selected = selectedIds.contains(item.starId)
                    val selectable = selectedIds.size < maxSelectCount
                    if (selected) {
                        holder.applySelectedState(true, true)
                        holder.applyVisibilityState(true)
                    } else {
                        holder.applyVisibilityState(selectable)
                        holder.applySelectedState(false, true)
                    }

                    holder.binding.nameView.text = item.starName
                    val iconView = holder.binding.imgIconView
                    Glide.with(iconView).load(item.picture).apply(FriedRequestOptions.getInstance()).into(iconView)
                }
            }
            // The bind-time position is stored as the view's tag and read back on tap to find the
            // bean.
            holder.itemView.setTag(position)
            holder.itemView.setOnClickListener {
                val tag = it.getTag()
                val bean = getItem(tag as Int)
                if (null != bean) {
                    val item = bean.starBean
                    if (null != item) {
                        // Below the cap a tap toggles the id. At or above the cap, only a tap on a
                        // selected star removes it; a tap on any other star does nothing and is
                        // not reported. For example, with cap 2 and {a, b} selected, tapping c is
                        // ignored, while tapping a leaves {b} and reopens selection.
                        if (selectedIds.size < maxSelectCount) {
                            if (!selectedIds.contains(item.starId)) {
                                selectedIds.add(item.starId)
                            } else {
                                selectedIds.remove(item.starId)
                            }
                            onStarClick?.invoke(item)
                            notifyDataSetChanged()
                        } else {
                            if (selectedIds.contains(item.starId)) {
                                selectedIds.remove(item.starId)
                                onStarClick?.invoke(item)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding = MovieTitleItemBinding.inflate(parent.inflater, parent, false)
                return ObraVexTagViewHolder(binding)
            }
            1 -> {
                val binding = ObraVexStarItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ObraVexEffectViewHolder(binding)
            }
            else -> {
                val binding = MovieTitleItemBinding.inflate(parent.inflater, parent, false)
                return ObraVexTagViewHolder(binding)

            }
        }
    }
}
