/*
 * Shows preview pages for a list of SearchItemInfo rows and lets the user toggle each row's
 * selection. selectedItems holds the current selection in order, and that order numbers the
 * labels. deselectedItems and newlySelectedItems record net changes against the list last given to
 * setPlaylist. Both go to closeCallback when the close button is tapped or release is called, and
 * PlayerControl calls act on the player last bound by attachView.
 */
package app.mediapicker.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.android.loadImageResource
import app.ui.binding.MediaPreviewItemBinding
import common.view.ViewUtils2
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.preview.MediaPreviewVO
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.jiandan.R

class PreviewAdapter(
    private val mediaPreviewVO: MediaPreviewVO,
    private val closeCallback: (deselectedItems: ArrayList<Item>?, newlySelectedItems: ArrayList<Item>) -> Unit,
    addTemplateCallback: (Item) -> Unit
) : BaseListAdapter<SearchItemInfo, RecyclerView.ViewHolder>(), PlayerControl {

    private var videoPlayer: CommonVideoBigPlayer? = null

    var isSingleMode = false

    /**
     * getSelectionLabel numbers an item by its position here, so removing one renumbers the items
     * after it.
     */
    val selectedItems = arrayListOf<Item>()

    /**
     * Holds playlist items that were deselected and not selected again.
     */
    private val deselectedItems = arrayListOf<Item>()

    /**
     * Holds items selected here that were not in the playlist. Toggling an item twice leaves both
     * change lists as they were.
     */
    private val newlySelectedItems = arrayListOf<Item>()

    override fun play() {
        videoPlayer?.player?.resume();
    }

    override fun pause() {
        videoPlayer?.player?.pause();
    }

    override fun release() {
        closeCallback(deselectedItems, newlySelectedItems);
    }

    override fun isPlaying(): Boolean {
        // Compared with true so that a missing player reads as not playing.
        return videoPlayer?.isPlaying() == true;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).apply {
            val item = items[position];
            binding.previewClose.loadImageResource(R.drawable.edit_icon_close)
            Glide.with(binding.root).load(item.coverUrl).into(binding.previewImage)
            // attachView reads this tag as the video URL. The select mark's tag gives its click
            // listener the current row.
            binding.root.tag = item.url
            binding.previewSelectMark.tag = item
            val previewItem = Item.fromSearchItem(item)
            // A new Item is built from the row on every bind, so this match depends on Item's
            // equality rather than on identity.
            val selected = selectedItems.contains(previewItem)
            binding.previewSelectMark.isChecked = selected
            binding.previewSelectMark.text = if (selected) getSelectionLabel(previewItem) else ""
            binding.previewSelectBg.setBackgroundResource(if (selected) R.color.color_20D392 else R.color.white_20)
            binding.previewClose.setOnClickListener {
                closeCallback(deselectedItems, newlySelectedItems)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(MediaPreviewItemBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false)).apply {
            binding.previewImage.visibility = View.GONE
            binding.previewClose.loadImageResource(R.drawable.edit_icon_close)
            binding.substituteBtn.visibility = View.GONE
            binding.previewSelectMark.typeface = Typeface.createFromAsset(parent.context.assets, "fonts/Futura-Medium-6.ttf")
            binding.previewSelectMark.visibility = View.VISIBLE
            // Read once when the holder is created; when false, taps on the select mark do
            // nothing.
            val selectable = mediaPreviewVO.selectable

            binding.previewSelectMark.setOnClickListener {
                if (selectable) {
                    // The row comes from the tag set on bind, so this one listener follows
                    // whichever row the holder currently shows.
                    val imageInfo = it.tag as SearchItemInfo
                    imageInfo.id.toLong()
                    val isSelected = !binding.previewSelectMark.isChecked
                    binding.previewSelectMark.isChecked = isSelected
                    val selectItem = Item.fromSearchItem(imageInfo);
                    if (isSelected) {
                        selectedItems.add(Item.fromSearchItem(imageInfo))
                        // If the item was deselected earlier, selecting it again only cancels
                        // that. Otherwise it is recorded as newly selected, once.
                        if (!deselectedItems.remove(selectItem) && !newlySelectedItems.contains(selectItem)) {
                            newlySelectedItems.add(selectItem)
                        }
                        binding.previewSelectBg.setBackgroundResource(R.color.color_20D392)
                    } else {
                        selectedItems.remove(selectItem)
                        // Mirrors the select branch: undoing a new selection removes it, otherwise
                        // the item is recorded as deselected once. Example: deselecting playlist
                        // item A gives deselected [A], and selecting A again empties it.
                        if (newlySelectedItems.contains(selectItem)) {
                            newlySelectedItems.remove(selectItem)
                        } else if (!deselectedItems.contains(selectItem)) {
                            deselectedItems.add(selectItem)
                        }
                        binding.previewSelectBg.setBackgroundResource(R.color.white_20)
                    }
                    binding.previewSelectMark.text = if (isSelected) getSelectionLabel(selectItem) else ""
                    // Refreshes the label of every other selected item whose String id parses to
                    // the same Long as Item.id; unparsable ids never match.
                    selectedItems.forEach { sItem ->
                        if (sItem != selectItem) {
                            this@PreviewAdapter.items.indexOfFirst {
                                it.id.toLongOrNull() == sItem.id
                            }.let {
                                if (it != -1) {
                                    this@PreviewAdapter.notifyItemChanged(it)
                                }
                            }
                        }
                    }
                }
            }
        }


    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ItemViewHolder).apply {
            // Resets the holder's player view when its page leaves the window.
            binding.previewVideoPlayer.reset()
        }
    }

    override fun setPlaylist(data: MutableList<Item>) {
        // Replaces the selection with the given playlist and rebinds every row so marks and
        // numbers follow it. The two change lists are not cleared.
        selectedItems.clear();
        selectedItems.addAll(data);
        notifyDataSetChanged()
    }

    override fun setData(data: Any?) {
        // Anything other than an ArrayList is ignored.
        if (data is ArrayList<*>) {
            this.addAll(data as ArrayList<SearchItemInfo>, true)
        }
    }

    override fun attachView(view: View?) {
        view?.let {
            val player: CommonVideoBigPlayer = it.findViewById(R.id.previewVideoPlayer)
            // Loads the URL that was stored in the view's tag on bind. A null view keeps the
            // previous player.
            player.loadVideo(it.tag as String?, false, false)
            videoPlayer = player;
        }
    }

    /**
     * Single mode always shows "1". Otherwise the label is the 1-based position, so the second of
     * three selected items shows "2".
     */
    fun getSelectionLabel(item: Item) = if (isSingleMode) "1" else (selectedItems.indexOf(item) + 1).toString()

}
