/*
 * A RecyclerView adapter that shows media search results as title rows, an optional empty-state
 * header and media cells, and lets the user pick media through the hosting activity, which is cast
 * to ItemSelector. The id of each SearchItemInfo decides its role: an empty id gives a title row
 * (or the empty view at position 0 when hasHeader is set), any other id gives a media cell, and
 * getSpanSize follows the same split. Selection state lives in the ItemSelector, not in the
 * adapter. The adapter keeps the mode flags plus lastSelectedView and lastClickedPosition, which
 * carry state from one click to the next. Cell clicks update the overlays and report through
 * onSelectionChanged, and preview taps report through itemListener.
 */
package app.mediapicker.select

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.analytics.PingbackReporter
import app.editor.menu.BaseListAdapter
import app.editor.menu.ItemViewHolder as BaseViewHolder
import app.search.material.DataChangeEvent
import app.search.material.LayoutType
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.ui.binding.MediaPickerCloudEmptyBinding
import app.ui.binding.SelectMediaItemBinding
import app.android.setDebouncedClickListener
import app.android.inflate
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus

/**
 * The bind and click code compares mode against 65537 and 65538. onMoreClick is not used in the
 * shown code; title rows get SearchItemSelectHandler instead.
 */
class SearchResultAdapter2(
    val activity: FragmentActivity?,
    val mode: Int = 65537,
    val hasHeader: Boolean = false,
    val titleStyle: LayoutType = LayoutType.SingleTextLayout,
    val onMoreClick: ((SearchItemInfo) -> Unit)? = null,
    val onSelectionChanged: ((Item, Boolean) -> Unit)? = null
) : BaseListAdapter<SearchItemInfo, RecyclerView.ViewHolder>() {

    var itemListener: OnItemSelectedListener? = null
    var imageSize: Int = 0
    /**
     * This list is the data that getItem, getItemCount, getItemViewType and every bind read.
     */
    var searchItems = ArrayList<SearchItemInfo>()
    var hasMore = false
    /**
     * This is the cell view of the latest click. In single mode, its check image and mask are
     * hidden when a different cell is picked.
     */
    var lastSelectedView: View? = null
    var isSingleMode = false
    var isMultiMode = false
    /**
     * It starts at -1, and setItems raises it to 0. A preview tap passes the old value to
     * itemListener and then stores the tapped position.
     */
    var lastClickedPosition = -1
    /**
     * searchKeyword goes with the click pingback, while searchWord goes to the empty view.
     */
    var searchKeyword: String? = null
    var searchWord = ""
    var pageName = ""

    /**
     * getChangeListener returns this listener. onChanged runs RecommendResetListener and then
     * resets span sizes for indexes 0 to searchItems.size - 1, so the range is 0 to -1 when the
     * list is empty.
     */
    var spanSizeLookup: BaseListAdapter.ChangeListener = object : BaseListAdapter.ChangeListener {
        override fun onChanged() {
            RecommendResetListener(this@SearchResultAdapter2).onChanged()
            RecyclerViewUtils.resetSpanSizeLookup(0, searchItems.size - 1, this@SearchResultAdapter2)
        }
    }

    /**
     * A call with isAppend false clears the current items before adding, so the new page replaces
     * the old one. A call with isAppend true keeps the old items and adds after them.
     */
    fun setItems(
        mSearchItemInfos: List<SearchItemInfo>,
        hasMore: Boolean,
        isAppend: Boolean
    ) {
        if (lastClickedPosition < 0) {
            lastClickedPosition = 0
        }
        this.hasMore = hasMore
        if (!isAppend) {
            clear(false)
        }
        addAll(mSearchItemInfos, true)
    }

    override fun getItem(position: Int): SearchItemInfo {
        return searchItems[position]
    }

    /**
     * The result is 3 for a row whose id is empty and 1 for a media cell. For example, a title row
     * at position 0 gives 3 and the media item after it gives 1.
     */
    fun getSpanSize(position: Int): Int {
        if (position > itemCount) {
            return 0
        }
        val item = searchItems[position]
        // rows without an id span the full width
        return item.id.isEmpty().let { if (it) 3 else 1 }
    }

    override fun getChangeListener(): BaseListAdapter.ChangeListener? {
        return spanSizeLookup
    }

    override fun getItemCount(): Int {
        return searchItems.size
    }

    /**
     * Types are 0 for a title, 1 for media and 2 for the empty view. Type 2 is used only when
     * hasHeader is true and the row at position 0 has an empty id. For example, if positions 0 and
     * 3 have empty ids, 0 gets 2 and 3 gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = searchItems[position]
        return if (item.id.isEmpty()) {
            if (hasHeader && position == 0) 2 else 0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends SearchViewHolder, so this cast holds for
        // all three view types.
        val mItemHolder = holder as SearchViewHolder
        val item = searchItems[position]
        mItemHolder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The title layout comes from titleStyle, so each LayoutType can supply its own
                // layout resource.
                val itemView = parent.inflate(titleStyle.layoutRes)
                TitleViewHolder(itemView, SearchItemSelectHandler(this))
            }
            2 -> {
                EmptyViewHolder(MediaPickerCloudEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                val itemBinding = SelectMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(itemBinding).apply {
                    // The font is loaded from assets once for each new media cell. The index label
                    // starts hidden until bind decides whether to show it.
                    binding.selectedIndexTv.typeface =
                        Typeface.createFromAsset(parent.context.assets, "fonts/Futura-Medium-6.ttf")
                    binding.selectedIndexTv.visibility = View.GONE
                }
            }
        }
    }

    abstract inner class SearchViewHolder(itemView: View) : BaseViewHolder(itemView) {
        abstract fun bind(item: SearchItemInfo, position: Int)
    }

    inner class ItemViewHolder(val binding: SelectMediaItemBinding) : SearchViewHolder(binding.root) {

        override fun bind(searchInfo: SearchItemInfo, position: Int) {
            // The activity must implement ItemSelector, or this cast throws as soon as a media
            // cell binds.
            val itemSelector = activity as ItemSelector
            if (position >= searchItems.size) {
                itemView.visibility = View.GONE
                return
            } else {
                itemView.visibility = View.VISIBLE
            }
            val item = Item.fromSearchItem(searchInfo)
            binding.videoName.visibility = View.VISIBLE
            binding.durationTv.visibility = View.VISIBLE
            binding.durationTv.text = item.getDurationText()
            binding.videoName.text = item.name
            if (TextUtils.isEmpty(item.name)) {
                binding.videoName.visibility = View.GONE
            }
            // The item is stored as a tag so the click handler reads it back from the clicked
            // view.
            itemView.setTag(R.id.bind_item, item)
            // These visibilities are only a first pass; the selection block further down sets the
            // overlays again from the selector.
            if (isSingleMode || isMultiMode) {
                binding.selectedIndexTv.visibility = View.GONE
                binding.templeteSelectedImg.visibility = View.VISIBLE
            } else {
                binding.templeteSelectedImg.visibility = View.GONE
                binding.selectedIndexTv.visibility = View.VISIBLE
            }
            itemView.setOnClickListener { view ->
                if (!isSingleMode && !isMultiMode) {
                    // Sent only outside single and multi mode.
                    PingbackReporter.send(
                        pageName,
                        "list",
                        position.toString(),
                        "clipchoose",
                        searchword = searchKeyword
                    )
                }
                val itemTag = view.getTag(R.id.bind_item) as Item
                // The item is selected if it is enabled, or if single mode is on and canSelect
                // allows it; either way the overlays are cleared. Otherwise, multi mode shows the
                // mask and check and posts DataChangeEvent(0, 1). If not in multi mode, overlays
                // change only when isDisabled returns true.
                if (itemSelector.isEnabled(itemTag) || isSingleMode && itemSelector.canSelect(itemTag)) {//点击素材时
                    itemSelector.select(itemTag)
                    binding.templeteSelectedImg.visibility = View.GONE
                    binding.selectedIndexTv.visibility = View.GONE
                    binding.selectedIndexTv.text = ""
                    binding.mask.visibility = View.GONE
                } else {
                    if (isMultiMode) {
                        itemSelector.isDisabled(itemTag)
                        binding.mask.visibility = View.VISIBLE
                        binding.templeteSelectedImg.visibility = View.VISIBLE
                        binding.selectedIndexTv.visibility = View.GONE
                        EventBus.getDefault().post(DataChangeEvent(0, 1))
                    } else {
                        if (itemSelector.isDisabled(itemTag)) {
                            if (isSingleMode) {//单选
                                binding.templeteSelectedImg.visibility = View.VISIBLE
                                binding.templeteSelectedImg.tag = position
                                binding.mask.visibility = View.VISIBLE
                                // A single pick may show only one check, so the previous cell's
                                // check and mask are hidden unless it is this same view.
                                lastSelectedView?.let {
                                    if (it !== itemView) {
                                        it.findViewById<View>(R.id.templeteSelectedImg).visibility = View.GONE
                                        it.findViewById<View>(R.id.mask).visibility = View.GONE
                                    }
                                }
                                EventBus.getDefault().post(
                                    DataChangeEvent(
                                        0,
                                        1
                                    )
                                )
                            } else if (mode == 65538) {
                                binding.selectedIndexTv.visibility = View.GONE
                                binding.templeteSelectedImg.visibility = View.GONE
                                binding.mask.visibility = View.GONE
                            } else {
                                binding.selectedIndexTv.visibility = View.VISIBLE
                                // The label is one-based, so an item at selector index 2 shows
                                // "3".
                                binding.selectedIndexTv.text = "${(itemSelector.indexOf(itemTag) + 1)}"
                                binding.mask.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                lastSelectedView = itemView
                // The flag is read after the selector has handled the click, so it gives the new
                // state.
                onSelectionChanged?.invoke(item, itemSelector.isEnabled(item) || itemSelector.canSelect(item))
            }
            // The overlays are rebuilt from the selector on every bind, so a recycled view shows
            // the right state no matter which clicks it saw before. For example, indexOf 0 shows
            // the label "1", and -1 hides everything.
            if (isSingleMode) {
                if (itemSelector.canSelect(item)) {
                    binding.templeteSelectedImg.visibility = View.VISIBLE
                    binding.mask.visibility = View.VISIBLE
                } else {
                    binding.templeteSelectedImg.visibility = View.GONE
                    binding.mask.visibility = View.GONE
                }
            } else if (mode == 65538) {
                binding.selectedIndexTv.visibility = View.GONE
                binding.templeteSelectedImg.visibility = View.GONE
                binding.mask.visibility = View.GONE
            } else {
                val index = itemSelector.indexOf(item)
                val selected = index >= 0
                if (selected) {
                    binding.selectedIndexTv.visibility = if (isMultiMode) View.GONE else View.VISIBLE
                    binding.selectedIndexTv.text = "${index + 1}"
                    binding.templeteSelectedImg.visibility = if (isMultiMode) View.VISIBLE else View.GONE
                    binding.mask.visibility = View.VISIBLE
                } else {
                    binding.selectedIndexTv.visibility = View.GONE
                    binding.selectedIndexTv.text = ""
                    binding.templeteSelectedImg.visibility = View.GONE
                    binding.mask.visibility = View.GONE
                }
            }
            // The preview handler reads the position and item back from these tags.
            itemView.setTag(R.id.position, position)
            itemView.setTag(R.id.clound_position, item)//视频预览
            // Taps on the preview button are passed through setDebouncedClickListener with a 1000 ms
            // window.
            binding.previewBtn.setDebouncedClickListener(1000L) {
                val item = itemView.getTag(R.id.clound_position) as Item
                PingbackReporter.send(
                    "Medialibrary",
                    "mediarecommend",
                    "0",
                    "watchmedia",
                    object_id = item.materialId
                )
                val pos = itemView.getTag(R.id.position) as? Int
                pos?.let {
                    var searchInfo: SearchItemInfo? = null
                    if (it in searchItems.indices) {
                        searchInfo = searchItems[it]
                    }
                    itemListener?.onItemSelected(
                        searchInfo,
                        lastClickedPosition,
                        position,
                        mode == 65537 && itemSelector.isEnabled(item)
                    )
                }
                lastClickedPosition = position
            }
            val imageView = binding.thumbnailIv
            val img = Glide.with(imageView).asBitmap()
            // The size is fixed only when imageSize is positive; otherwise Glide chooses its own
            // size.
            if (imageSize > 0) {
                img.override(imageSize)
            }
            img.load(item.uri)
                .into(imageView)
        }
    }

    inner class TitleViewHolder(itemView: View, val moreListener: ((SearchItemInfo) -> Unit)?) :
        SearchViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.titleTv)
        private val subNumView = itemView.findViewById<TextView>(R.id.subNumTv)
        private val moreIcon = itemView.findViewById<View>(R.id.moreIv)
        private val moreButton = itemView.findViewById<View>(R.id.moreBtn)

        override fun bind(item: SearchItemInfo, position: Int) {
            titleView?.text = item.name
            moreButton?.setTag(R.id.bind_item, item)
            // The title row counts as having more when subNum is over 3, and then its count and
            // icon are drawn brighter (0.6 against 0.38).
            val hasMore = item.subNum > 3
            subNumView?.alpha = if (hasMore) 0.6f else 0.38f
            moreIcon?.alpha = if (hasMore) 0.6f else 0.38f
            subNumView?.let {
                val subNum = item.subNum
                // A count below 1000 shows as is; from 1000 up it is divided by 1000 with one
                // decimal, so 1234 becomes "1.2k".
                it.text = "全部" + (if (subNum < 1000) subNum else String.format("%.1fk", subNum * 1.0f / 1000))
            }

            moreButton?.setOnClickListener {
                onMoreButtonClick(it)
            }
        }

        /**
         * Only a SearchItemInfo tag triggers the listener; any other tag, or a null listener, does
         * nothing.
         */
        private fun onMoreButtonClick(view: View) {
            val item = view.getTag(R.id.bind_item)
            if (item is SearchItemInfo) {
                moreListener?.invoke(item)
            }
        }
    }

    inner class EmptyViewHolder(val binding: MediaPickerCloudEmptyBinding) : SearchViewHolder(binding.root) {
        override fun bind(item: SearchItemInfo, position: Int) {
            binding.hintText.text = item.name
            // emptyView is nullable in the binding, so the search word is passed only when that
            // view exists.
            binding.emptyView?.setSearchWord(searchWord)
        }
    }


    interface OnItemSelectedListener {
        /**
         * item is null when the tagged position is outside searchItems, so implementations must
         * accept null.
         */
        fun onItemSelected(item: SearchItemInfo?, lastClickedPosition: Int, position: Int, enable: Boolean)
    }
}
