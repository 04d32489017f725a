/*
 * Shows paged search results for a media picker and keeps two kinds of selection side by side. The
 * first is a highlight position, moved by tapping a row and reported through onSearchItemSelected.
 * The second is picking through the ItemSelector that the host activity must implement, driven by
 * taps on the index badge. Binding stores each row's position and Item as view tags, and the
 * companion click handlers read them back with the adapter passed in, so a row must be bound
 * before it can be clicked. addItems appends pages, and getItemCount pads the list to a multiple
 * of three with hidden filler cells before an optional footer.
 */
package app.mediapicker.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.android.getScreenWidth
import app.editor.menu.BindingViewHolder
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.material.DataChangeEvent
import app.ui.binding.CheckableItemBinding
import app.ui.binding.SingleTextBinding
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.jiandan.R

/**
 * Both callbacks are optional; onItemTapped fires only from badge taps, while onSearchItemSelected
 * fires on every highlight move that lands on an existing result.
 */
class SearchResultAdapter(
    val activity: FragmentActivity?,
    private val singleSelect: Boolean,
    editMaxCount: Int,
    private val pickMode: Int,
    private val onSearchItemSelected: ((SearchItemInfo) -> Unit)?,
    private val onItemTapped: ((Item) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter only reads this flag, so a change shows up only as rows are rebound.
     */
    var isMultiSelect: Boolean = false
    /**
     * Accumulates every batch from addItems; nothing in the adapter removes entries.
     */
    private val searchItems = ArrayList<SearchItemInfo>()
    /**
     * Replaced by each addItems call, so passing false on a later page drops the footer cell.
     */
    private var hasFooter = false
    /**
     * Written only through setSelectPosition.
     */
    private var selectIndex = -1

    /** The highlighted position, -1 before the first results arrive. */
    val selectPosition: Int get() = selectIndex
    /**
     * -1 means no single-select position is known yet, and only then does binding record one. A
     * tap records the tapped position.
     */
    private var singleChoicePosition = -1
    fun addItems(mSearchItemInfos: ArrayList<SearchItemInfo>, footer: Boolean) {
        // Only the first batch moves the highlight; later batches append and keep it. The list is
        // still empty then, so onSearchItemSelected does not fire: the callers preview that item.
        if (selectPosition < 0) {
            setSelectPosition(0)
        }
        hasFooter = footer
        searchItems.addAll(mSearchItemInfos)
        // A full rebind is needed because the filler count and footer position depend on the new
        // total.
        notifyDataSetChanged()
    }

    /**
     * Rebinds the new and old rows so that previewSelected follows the highlight; setting the
     * current value again does nothing and fires no callback.
     */
    fun setSelectPosition(position: Int) {
        if (selectPosition != position) {
            val oldSelectPosition = selectIndex
            selectIndex = position
            notifyItemRangeChanged(position, 1, null)
            notifyItemChanged(oldSelectPosition)
            // runCatching swallows the out-of-range read when the position is past searchItems, as
            // on the first addItems before any items exist, and it also swallows exceptions thrown
            // by the callback.
            runCatching {
                onSearchItemSelected?.invoke(searchItems[selectPosition])
            }
        }
    }

    /**
     * Example with a footer: 7 items give 7 % 3 = 1, so the count is 7 + 2 + 1 = 10; 9 items give
     * 9 + 1 = 10. Positions from searchItems.size up to the footer are filler.
     */
    override fun getItemCount(): Int {
        return if (hasFooter) {
            val lastCount = searchItems.size % 3
            if (lastCount == 0) {
                searchItems.size + 1
            } else {
                searchItems.size + (3 - lastCount) + 1
            }
        } else {
            searchItems.size
        }
    }

    /**
     * Filler cells are Content type; only the very last position, and only while hasFooter is set,
     * is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!hasFooter || position != itemCount - 1) {
            ItemTypeEnum.Content.ordinal
        } else {
            ItemTypeEnum.Footer.ordinal
        }
    }

    /**
     * Row root from the last badge tap, used in multi-select to rebind the previously tapped row;
     * it can refer to a view that has since been recycled.
     */
    private var lastSelectedView: View? = null

    private enum class ItemTypeEnum {
        Content, Footer
    }

    companion object {
        /**
         * A row tap moves the highlight to the position that binding stored on the row root; a
         * view without that tag is ignored.
         */
        private fun onPositionTagClick(adapter: SearchResultAdapter, view: View) {
            val position = view.getTag(R.id.bind_position) as? Int
            position?.let {
                adapter.setSelectPosition(it)
            }
        }

        /**
         * Handles a badge tap: reports the Item, moves the highlight, then updates the holder's
         * views directly by ItemSelector state instead of rebinding. When isEnabled holds, select
         * is called and the badge is shown unchecked and empty. When isDisabled holds, the look
         * depends on multi-select, pickMode and singleSelect.
         */
        @Suppress("UNCHECKED_CAST")
        private fun onItemViewClick(
            adapter: SearchResultAdapter,
            itemSelector: ItemSelector,
            holder: RecyclerView.ViewHolder,
            position: Int,
            view: View
        ) {
            // These casts throw if the badge was never bound, since binding always sets both tags.
            val mediaItem: Item = view.getTag(R.id.bind_item) as Item
            adapter.onItemTapped?.invoke(mediaItem)
            adapter.setSelectPosition(view.getTag(R.id.bind_position) as Int)
            if (itemSelector.isEnabled(mediaItem)) {
                itemSelector.select(mediaItem)
                (holder as BindingViewHolder<CheckableItemBinding>).binding.selectedIndexTv.text = ""
                holder.binding.selectedIndexTv.isChecked = false
                holder.binding.mask.visibility = View.GONE
            } else if (itemSelector.isDisabled(mediaItem)) {
                //进入列表按钮置为可见-选择文件
                if (adapter.isMultiSelect) {
                    (holder as BindingViewHolder<CheckableItemBinding>).binding.templeteSelectedImg.visibility =
                        View.VISIBLE
                    holder.binding.templeteSelectedImg.tag = position
                    holder.binding.mask.visibility = View.VISIBLE
                    val lastView = adapter.lastSelectedView
                    // Only a different view is rebound, so the row just tapped keeps the look set
                    // above.
                    if (lastView != null && lastView !== holder.itemView) {
                        (lastView.getTag(R.id.bind_position) as? Int)?.let { adapter.notifyItemChanged(it) }
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(DataChangeEvent(0, 1))
                } else {
                    //按钮置为不可见
                    if (adapter.pickMode == 65538) {
                        (holder as BindingViewHolder<CheckableItemBinding>).binding.selectedIndexTv.visibility =
                            View.GONE
                        holder.binding.templeteSelectedImg.visibility = View.GONE
                        holder.binding.mask.visibility = View.GONE
                    } else {
                        /**
                         * 单选且当前资源已选中且上次选中质另一个则取消上次选中
                         */
                        if (adapter.singleSelect) {
                            val singleChoicePosition = adapter.singleChoicePosition
                            // Example: a tap at 2 while 5 is recorded rebinds row 5 and records 2;
                            // a second tap at 2 skips this block.
                            if (singleChoicePosition != position) {
                                if (singleChoicePosition != -1) {
                                    adapter.notifyItemChanged(singleChoicePosition)
                                }
                                //记录当前位置，再次点击同一项不再走这个逻辑
                                adapter.singleChoicePosition = position
                            }
                        }

                        val viewHolder = holder as BindingViewHolder<CheckableItemBinding>
                        val checkedText = viewHolder.binding.selectedIndexTv
                        checkedText.visibility = View.VISIBLE
                        checkedText.isChecked = true
                        // Shows the one-based rank, so index 0 in the selector reads 1.
                        checkedText.text = (1 + itemSelector.indexOf(mediaItem)).toString()
                        viewHolder.binding.mask.visibility = View.VISIBLE
                    }
                }
            }
            // Recorded after every tap, whichever branch ran.
            adapter.lastSelectedView = holder.itemView
        }

        private fun onTemplateAddClick(itemSelector: ItemSelector, view: View) {
            val mediaItem = view.getTag(R.id.bind_item) as? Item
            if (mediaItem != null) {
                if (itemSelector.isDisabled(mediaItem)) {
                    return
                }
            }
        }
    }

    /**
     * Footer cells keep their inflated text. The activity cast comes before the filler check, so
     * the host must implement ItemSelector even for filler cells.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (hasFooter && position == itemCount - 1) return
        val viewHolder = holder as BindingViewHolder<CheckableItemBinding>
        val itemSelector = activity as ItemSelector
        if (position < searchItems.size) {
            holder.itemView.visibility = View.VISIBLE
            val data = searchItems[position]
            // Each bind builds a fresh Item and stores it on the badge, which is the object
            // onItemViewClick reads.
            val mediaItem = Item.fromSearchItem(data)
            viewHolder.binding.previewSelected.visibility = if (position == selectPosition)  View.VISIBLE else View.GONE
            viewHolder.binding.videoName.visibility = View.VISIBLE
            viewHolder.binding.durationTv.visibility = View.VISIBLE
            viewHolder.binding.durationTv.text = mediaItem.getDurationText()
            viewHolder.binding.videoName.text = mediaItem.name
            viewHolder.binding.selectedIndexTv.setTag(R.id.bind_item, mediaItem)
            viewHolder.binding.selectedIndexTv.setTag(R.id.bind_position, position)
            // Read by onPositionTagClick and by the refresh of lastSelectedView.
            holder.itemView.setTag(R.id.bind_position, position)
            if (isMultiSelect) {
                viewHolder.binding.selectedIndexTv.visibility = View.GONE
                viewHolder.binding.templeteSelectedImg.visibility = View.VISIBLE
            } else {
                viewHolder.binding.templeteSelectedImg.visibility = View.GONE
                viewHolder.binding.selectedIndexTv.visibility = View.VISIBLE
            }
            // Listeners capture this bind's position, which is the same value held in the tags.
            holder.itemView.setOnClickListener { onPositionTagClick(this, it) }
            viewHolder.binding.selectedIndexTv.setOnClickListener {
                onItemViewClick(
                    this,
                    itemSelector,
                    holder,
                    position,
                    it
                )
            }

            // In multi-select or pickMode 65538, the template-add button replaces both badge views
            // and the mask, overriding the visibility set just above.
            if (isMultiSelect || pickMode == 65538) {
                viewHolder.binding.templateAdd.visibility = View.VISIBLE
                viewHolder.binding.templateAdd.setTag(R.id.bind_item, mediaItem)
                viewHolder.binding.templateAdd.setOnClickListener {
                    onTemplateAddClick(
                        itemSelector,
                        it
                    )
                }
                viewHolder.binding.selectedIndexTv.visibility = View.GONE
                viewHolder.binding.templeteSelectedImg.visibility = View.GONE
                viewHolder.binding.mask.visibility = View.GONE

            } else {
                viewHolder.binding.templateAdd.visibility = View.GONE
                // Otherwise the badge mirrors ItemSelector: a selected item shows its one-based
                // index under the mask, and an unselected one is cleared.
                val selectedIndex = itemSelector.indexOf(mediaItem)
                if (selectedIndex >= 0) {
                    val checkedText = viewHolder.binding.selectedIndexTv
                    checkedText.isChecked = true
                    checkedText.text = (1 + selectedIndex).toString()
                    viewHolder.binding.mask.visibility = View.VISIBLE
                    if (singleSelect) {
                        // Binding records a single-select position only while none is known, so
                        // the first selected row to be bound is kept until a tap changes it.
                        if (singleChoicePosition == -1 && singleChoicePosition != position) {
                            singleChoicePosition = position
                        }
                    }
                } else {
                    val checkedText = viewHolder.binding.selectedIndexTv
                    checkedText.isChecked = false
                    checkedText.text = ""
                    viewHolder.binding.mask.visibility = View.GONE
                }
            }
            holder.itemView.setTag(R.id.clound_position, mediaItem)
            val thumbnailIv = viewHolder.binding.thumbnailIv
            // Glide ties the load to the ImageView, so a new bind replaces any earlier load on a
            // recycled view.
            com.bumptech.glide.Glide.with(thumbnailIv).asBitmap().load(mediaItem.uri).into(thumbnailIv)
        } else {
            // Filler cells only pad the final row of three and are hidden.
            holder.itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The footer's size comes from the screen, not the parent: screen width less 30dp, and
        // 64dp high.
        return if (viewType == ItemTypeEnum.Footer.ordinal) {
            val footBinding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            footBinding.root.layoutParams =
                ConstraintLayout.LayoutParams(getScreenWidth() - dipToPx(30), dipToPx(64))
            BindingViewHolder(footBinding)
        } else {
            BindingViewHolder(
                CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
