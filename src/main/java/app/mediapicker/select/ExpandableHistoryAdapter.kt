/*
 * Shows history clips as a RecyclerView list of group title rows and clip rows. Clicking a title
 * toggles its group name in expandedGroups, and updateFoldData then rebuilds the shown list from
 * mHistoryClipItems. Each clip row is bound to an Item built from its SearchItemInfo2. Selection
 * state is read from and written to the hosting MediaPickerSelectActivity. Callers fill
 * mHistoryClipItems and then call updateFoldData, because getItem, getItemCount and binding read
 * only mShowListData.
 */
package app.mediapicker.select

import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.editor.menu.BaseListAdapter
import app.editor.menu.ItemViewHolder
import app.search.material.SearchItemInfo2
import app.ui.binding.CompactIconLabelBinding
import app.ui.binding.SelectMediaItemBinding
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.android.throttleClick

/**
 * activity is cast to MediaPickerSelectActivity every time a clip row is bound, so it must be that
 * type.
 */
class ExpandableHistoryAdapter(internal val activity: FragmentActivity, resId: Int = 0, internal val maxSelectCount: Int = 65537) :
    BaseListAdapter<SearchItemInfo2, RecyclerView.ViewHolder>() {
    interface ItemSelectListener {
        fun onItemSelected(item: Item?, position: Int, count: Int, isSelect: Boolean)
    }

    /**
     * True shows selection with a tick image; false shows it with a numbered index label.
     */
    var compactMode: Boolean = false
    /**
     * When true, binding the final row returns before anything on that row is set.
     */
    var hideLastItem: Boolean = false
    var sourceTag: String? = null
    /**
     * Values above zero are passed to Glide's override for thumbnails; zero or less keeps Glide's
     * own sizing.
     */
    var overrideWidth = 0
    var itemClickListener: ItemSelectListener? = null
    /**
     * Full source list: entries with isInvalid true are group title rows and the rest are clips.
     * Changes appear only after updateFoldData runs.
     */
    var mHistoryClipItems: ArrayList<SearchItemInfo2> = ArrayList()
    /**
     * The filtered list that every adapter position indexes into.
     */
    var mShowListData: ArrayList<SearchItemInfo2> = ArrayList()
    /**
     * Group names whose clip rows updateFoldData leaves out. Title rows stay visible.
     */
    var expandedGroups: MutableSet<String> = LinkedHashSet()
    /**
     * The row at this position gets the choice_back background; -1 matches no row.
     */
    var highlightPosition: Int = -1
    private val callbacks: BaseListAdapter.ChangeListener = RestoreCallback(this)

    /**
     * Keeps source order. Every title row is kept, and a clip is kept only if its groupName is not
     * in expandedGroups. Example: A, a1, a2, B, b1 with expandedGroups = {A} gives A, B, b1. Pass
     * false when the caller does its own notifying.
     */
    fun updateFoldData(needUpdate: Boolean = true) {
        mShowListData.clear()
        mHistoryClipItems.forEach {
            if (!it.isInvalid) {
                val groudName = it.groupName
                if (!expandedGroups.contains(groudName)) {
                    mShowListData.add(it)
                }
            } else {
                mShowListData.add(it)
            }
        }
        Log.d(
            "MediaPickerExpandable", "updateFoldData mShowListData.size = ${mShowListData.size}"
        )
        if (needUpdate) {
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): SearchItemInfo2 {
        return mShowListData[position]
    }

    override fun getChangeListener(): BaseListAdapter.ChangeListener {
        return callbacks
    }

    override fun getItemCount(): Int {
        return mShowListData.size
    }

    /**
     * Title rows are type 0 and clips are type 1. onCreateViewHolder and onBindViewHolder branch
     * on these same values.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mShowListData[position]
        return if (!item.isInvalid) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = CompactIconLabelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TitleViewHolder(binding)
        } else {
            val binding = SelectMediaItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val holder = ClipItemViewHolder(binding)
            // The index label uses the bundled font and starts hidden; each bind then sets its
            // visibility.
            val mTypeface =
                Typeface.createFromAsset(parent.context.assets, "fonts/Futura-Medium-6.ttf")
            binding.selectedIndexTv.typeface = mTypeface
            binding.selectedIndexTv.visibility = View.GONE
            return holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        if (getItemViewType(position) == 0) {
            val titleHolder = holder as TitleViewHolder
            val item: SearchItemInfo2 = mShowListData[position]
            val titleView = titleHolder.itemView
            titleHolder.binding.labelText.text = item.groupName
            titleView.tag = item.groupName
            // expanded is true when the group is not in expandedGroups, and it selects the fold
            // icon.
            val expanded: Boolean = !expandedGroups.contains(item.groupName)
            titleHolder.binding.iconImage.setImageResource(if (expanded) R.drawable.export_icon_fold else R.drawable.export_icon_unfold)
            Log.d(
                "MediaPickerExpandable", "updateFoldData : position = $position; expanded = $expanded"
            )
            // throttleClick drops clicks that come within 100 ms of each other. The group name is
            // read back from the view tag and toggled in expandedGroups, then the whole list is
            // rebuilt. The icon changes only when the title row is bound again.
            titleView.throttleClick(100L) {
                val groupName: String = it.tag as String
                titleHolder.binding.iconImage.tag = !expanded
                val newExpanded: Boolean = !expandedGroups.contains(groupName)
                Log.d("MediaPickerExpandable", "updateFoldData click group: expanded = $expanded")
                if (newExpanded) {
                    expandedGroups.add(groupName)
                } else {
                    expandedGroups.remove(groupName)
                }
                updateFoldData()
            }
        } else {
            val bholder = holder as ClipItemViewHolder
            val item: SearchItemInfo2 = mShowListData[position]
            val itemView = bholder.itemView
            if (hideLastItem && position == itemCount - 1) { // index 从 0 开始
                return
            }
            val tempActivity = activity as MediaPickerSelectActivity
                if (position >= mShowListData.size) {
                bholder.itemView.visibility = View.GONE
                return
            }
                itemView.visibility = View.VISIBLE

            // Builds the picker Item from the clip's id, name, cover URI, size, duration and
            // string forms of its ids. This Item is what the activity's selection lookups receive.
            val videoItem =
                Item(
                    item.clipId,
                    "video",
                    item.clipName,
                    Uri.parse(item.staticCoverUrl),
                    item.fileSize,
                    item.totalDuration, 0,
                    0,
                    "",
                    false,
                    item.originQipuId.toString(),
                    item.clipUrl,
                    null,
                    Item.DownloadStatus.STATUS_WAITING,
                    0,
                    item.collectionId.toString(),
                    )

            if (highlightPosition == position) {
                bholder.binding.itemRoot.setBackgroundResource(R.drawable.choice_back)
            } else {
                bholder.binding.itemRoot.background = null
            }
                bholder.binding.videoName.visibility = View.VISIBLE

            bholder.binding.durationTv.visibility = View.INVISIBLE
            bholder.binding.durationTvTop.visibility = View.VISIBLE
            bholder.binding.durationTvTop.text = videoItem.getDurationText()
            bholder.binding.videoName.text = videoItem.name
            if (TextUtils.isEmpty(videoItem.name)) {
                bholder.binding.videoName.visibility = View.GONE
            }
            // The click handler reads the Item back from this tag; it does not capture it.
            itemView.setTag(R.id.bind_item, videoItem);

                bholder.binding.selectedIndexTv.visibility = View.VISIBLE

            // Sets the default indicator for the mode. The selection check below then hides or
            // fills it.
            if (compactMode) {
                bholder.binding.selectedIndexTv.visibility = View.GONE
                bholder.binding.templeteSelectedImg.visibility = View.VISIBLE
            } else {
                bholder.binding.templeteSelectedImg.visibility = View.GONE
                bholder.binding.selectedIndexTv.visibility = View.VISIBLE
            }

            itemView.setOnClickListener { view: View? ->
                bholder.onItemClick(bholder, position, this@ExpandableHistoryAdapter, tempActivity, view!!)
            }
            // index is the Item's place in the activity's selection, or -1 when it is not
            // selected. It is shown 1-based, so index 0 displays "1". Unselected rows clear every
            // indicator so a recycled holder keeps no old number or mask.
            val index = tempActivity.indexOfItem2(videoItem)
            if (index > -1) {
                if (compactMode) {
                    bholder.binding.templeteSelectedImg.visibility = View.VISIBLE
                } else {
                    bholder.binding.selectedIndexTv.visibility = View.VISIBLE
                    bholder.binding.selectedIndexTv.setText((index + 1).toString() + "")
                }
                bholder.binding.mask.visibility = View.VISIBLE
            } else {
                bholder.binding.templeteSelectedImg.visibility = View.GONE
                bholder.binding.selectedIndexTv.visibility = View.GONE
                bholder.binding.selectedIndexTv.setText("")
                bholder.binding.mask.visibility = View.GONE
            }
            itemView.setTag(R.id.clound_position, videoItem)
                // The preview click receives the index computed above, which is -1 for unselected
                // clips.
                bholder.binding.previewBtn.throttleClick(100L,
                    LabelItemClickListener(itemView, this@ExpandableHistoryAdapter, index, tempActivity))

            val thumbnail = bholder.binding.thumbnailIv
            // Loads the cover URI into the thumbnail as a bitmap, sized by overrideWidth when set.
            val request: RequestBuilder<Bitmap> = Glide.with(thumbnail).asBitmap()
            if (overrideWidth > 0) {
                request.override(overrideWidth)
            }
            request.load(videoItem.uri).into(thumbnail)
        }
    }

    private class TitleViewHolder(val binding: CompactIconLabelBinding) : ItemViewHolder(
        binding.root
    )

    /**
     * This is an inner class so it can read compactMode and sourceTag from the adapter.
     */
    private inner class ClipItemViewHolder(val binding: SelectMediaItemBinding) : ItemViewHolder(
        binding.root
    ) {
        /**
         * Toggles selection of the clip bound to view and updates this row's indicators in place,
         * without a full rebind.
         */
        fun onItemClick(
            holder: ClipItemViewHolder,
            position: Int,
            adapter: ExpandableHistoryAdapter,
            tempActivity: MediaPickerSelectActivity,
            view: View
        ) {
            // Reports a pingback with the row position only when the index label is showing at
            // click time.
            if (holder.binding.selectedIndexTv.visibility == View.VISIBLE) {
                PingbackReporter.sendBlockShow(
                    "starsmylib",
                    "list",
                    position.toString() + "",
                    "clipchoose",
                    null,
                    null,
                    null,
                    sourceTag
                )
            }
            // The Item comes from the tag set during the last bind of this row.
            val item = view.getTag(R.id.bind_item) as Item
            // A selected clip is removed from the activity's selection and all of its indicators
            // are hidden.
            if (tempActivity.isItemSelected2(item)) {
                tempActivity.removeSelectedItem(item, false)
                holder.binding.templeteSelectedImg.visibility = View.GONE
                holder.binding.selectedIndexTv.visibility = View.GONE
                holder.binding.selectedIndexTv.setText("")
                holder.binding.mask.visibility = View.GONE
            } else {
                // An unselected clip changes the row only when isDisabled returns true. Compact
                // mode then shows the tick. Non-compact mode shows the clip's 1-based selection
                // index.
                if (tempActivity.isDisabled(item)) {
                    if (compactMode) {
                        holder.binding.templeteSelectedImg.visibility = View.VISIBLE
                        // The tick's tag holds the last clicked position. With none stored the
                        // whole list refreshes; otherwise only that earlier row refreshes. The
                        // current position is then stored.
                        if (holder.binding.templeteSelectedImg.tag == null) {
                            adapter.notifyDataSetChanged()
                        } else {
                            val lastPos: Int = holder.binding.templeteSelectedImg.tag as Int
                            adapter.notifyItemChanged(lastPos)
                        }
                        holder.binding.templeteSelectedImg.tag = position
                    } else {
                        holder.binding.selectedIndexTv.visibility = View.VISIBLE
                        holder.binding.selectedIndexTv.setText(
                            (tempActivity.indexOfItem2(
                                item
                            ) + 1).toString() + ""
                        )
                    }
                    holder.binding.mask.visibility = View.VISIBLE
                }
            }
        }
    }
}
