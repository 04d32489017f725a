/*
 * Shows video clips as four row kinds: a local-material entry at position 0, a tip row for clipId
 * -3, an empty placeholder for clips without a local path, and a clip card otherwise. Rows are
 * read from standbyList, a copy of the base items that is rebuilt on each change callback.
 * selectedPosition, isDeleteVisible and doProlongList only change how clip cards are drawn. Taps
 * go to the base notifier with item, view and position.
 */
package app.oneclick.edit

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R

import java.util.LinkedList

import app.editor.menu.BaseListAdapter
import app.editor.menu.ItemViewHolder
import app.ui.binding.LayoutStep6LocalMaterialBinding
import app.ui.binding.LayoutStep6StandbyMaterialBinding
import app.ui.binding.LayoutStep6StandbyTipBinding
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.inflater
import app.android.setThrottledClick

/**
 * 剪辑列表适配器
 */
class ClipListAdapter(
    val doProlongList: List<Int>
) : BaseListAdapter<VideoClipVO, ItemViewHolder>() {
    val standbyList = LinkedList<VideoClipVO>()
    /**
     * -1 means no card shows the selection frame.
     */
    var selectedPosition: Int = -1
    var isDeleteVisible: Boolean = false
    var filterText: String = ""

    private val changeListener = object : ChangeListener {
        override fun onChanged() {
            standbyList.clear()
            standbyList.addAll(items)
        }
    }

    /**
     * Null clips, and clips whose localPath is null or empty, get view type 3.
     */
    fun isBlankTitle(item: VideoClipVO?) = item == null || item.localPath.isNullOrEmpty()

    override fun getChangeListener(): ChangeListener = changeListener
    override fun getItemCount(): Int = standbyList.size

    override fun getItem(position: Int): VideoClipVO {
        // A position past the end returns the last element. On an empty list, LinkedList.last
        // throws NoSuchElementException.
        return if (position < standbyList.size) standbyList[position] else standbyList.last
    }

    override fun getItemViewType(position: Int): Int {
        // The order of checks matters. Position 0 is type 0 whatever it holds, and the clipId
        // check runs before the blank check, so a tip with no local path is still type 2.
        val viewType = when {
            position == 0 -> 0
            getItem(position).clipId == -3L -> 2
            isBlankTitle(items[position]) -> 3
            else -> 1
        }
        return viewType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        // Only clip cards (type 1) are bound here; the other kinds keep what onCreateViewHolder
        // set.
        when (viewType) {
            1 -> {
                holder as StandbyMaterialHolder
                with(getItem(position)) {
                    holder.binding.emptyItemIcon.isVisible = false
                    holder.itemView.setTag(R.id.bind_item, this)
                    holder.binding.selectedBounds.isVisible = selectedPosition == position
                    holder.binding.videoClipDurationTv.isVisible = true

                    holder.binding.videoClipDurationTv.text = if (!this.isImage) getDurationFormatted() else "图片"

                    Glide.with(holder.binding.videoCoverIv)
                        .load(staticCoverUrl)
                        .into(holder.binding.videoCoverIv)

                    // Position 1 is the current clip and never shows delete, which matches the
                    // click guard below.
                    holder.binding.currentVideoClipTv.isVisible = position == 1
                    holder.binding.deleteIv.isVisible =
                        isDeleteVisible && position != 1
                    // Indices in doProlongList count from position 2. For example, position 5
                    // shows the status when the list holds 3.
                    holder.binding.prolongStatus.isVisible =
                        doProlongList.contains(position - 2)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = when (viewType) {
            0 -> {
                LocalMaterialHolder(LayoutStep6LocalMaterialBinding.inflate(parent.inflater, parent, false)).apply {
                    binding.videoCoverIv.setThrottledClick(1000L) {
                        val position = bindingAdapterPosition
                        // -1 means the holder has no adapter position, and the tap is dropped.
                        if(position == -1) return@setThrottledClick
                        notifier?.onItemClick(getItem(0), itemView, 0)
                    }
                }
            }
            2 -> {
                StandbyTipHolder(LayoutStep6StandbyTipBinding.inflate(parent.inflater, parent, false)).apply {
                    // The tip row is as wide as the screen minus 86 dp and 71 dp.
                    itemView.layoutParams.width = getScreenWidth() - dipToPx(86) - dipToPx(71)
                }
            }
            3 -> {
                EmptyHolder(View(parent.context))
            }
            else -> {
                StandbyMaterialHolder(LayoutStep6StandbyMaterialBinding.inflate(parent.inflater, parent, false)).apply {
                    binding.videoCoverIv.setThrottledClick(1000L) {
                        if (bindingAdapterPosition == -1) return@setThrottledClick
                        notifier?.onItemClick(getItem(bindingAdapterPosition), itemView, bindingAdapterPosition)
                    }
                    binding.deleteIv.setThrottledClick(1000L) {
                        // Repeats the bind-time rule: positions 0 and 1 can't be deleted, and the
                        // delete is reported only in delete mode.
                        if (!isDeleteVisible || bindingAdapterPosition <= 1) return@setThrottledClick

                        DeleteItemClickListener(this@ClipListAdapter, this).invoke(it)
                    }
                }
            }
        }
        return holder
    }

    inner class LocalMaterialHolder(
        val binding: LayoutStep6LocalMaterialBinding
    ) : ItemViewHolder(binding.root)

    inner class StandbyMaterialHolder(
        val binding: LayoutStep6StandbyMaterialBinding
    ) : ItemViewHolder(binding.root)

    inner class StandbyTipHolder(
        binding: LayoutStep6StandbyTipBinding
    ) : ItemViewHolder(binding.root)

    inner class EmptyHolder(
        view: View
    ) : ItemViewHolder(view)
}
