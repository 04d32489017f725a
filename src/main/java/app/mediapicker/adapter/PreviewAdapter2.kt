/*
 * Backs a paged preview of `Item`s held in the base list adapter, showing each page either as a
 * video player or as an image loaded with Glide, with a numbered select mark on top. Selection
 * lives in three lists: `selectedItems` holds the current picks in order and gives each mark its
 * number. `deselectedItems` and `newlySelectedItems` record the changes against the initial
 * selection passed to `setPlaylist`, and `closeCallback` receives them from the close button or
 * from `release`. For video, `onBindViewHolder` stores the source in the root view's tag,
 * `attachView` reads it to load the player, and `pause`, `play` and `isPlaying` act on that last
 * attached player.
 */
package app.mediapicker.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.android.loadImageResource
import app.ui.binding.MediaPreviewItemBinding
import app.android.layoutInflater
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.preview.MediaPreviewVO
import com.iqiyi.jiandan.R

class PreviewAdapter2(
    private val previewVO: MediaPreviewVO,
    private val closeCallback: (deselect: ArrayList<Item>, select: ArrayList<Item>) -> Unit,
    addTemplateCallback: ((Item) -> Unit),
) : BaseListAdapter<Item, RecyclerView.ViewHolder>(),PlayerControl {
    /**
     * Set only by `attachView`, so until a video page is attached `pause` and `play` do nothing
     * and `isPlaying` reports false.
     */
    private var player: CommonVideoBigPlayer? = null
    /**
     * When true every selected mark reads "1" instead of its place in the selection.
     */
    var isSingleMode = false

    /**
     * Order matters: an item's index plus one is the number drawn on its mark, so the third
     * element shows "3".
     */
    private val selectedItems = ArrayList<Item>()
    /**
     * Items from the initial selection that the user has since unchecked.
     */
    private val deselectedItems = ArrayList<Item>()
    /**
     * Items checked during this session that were not in the initial selection.
     */
    private val newlySelectedItems = ArrayList<Item>()

    override fun pause() {
        player?.player?.pause()
    }

    override fun play() {
        player?.player?.resume()
    }
    override fun release() {
        // Hands back the net changes through the same callback the close button uses.
        closeCallback.invoke(deselectedItems, newlySelectedItems)
    }

    override fun isPlaying():Boolean {
        return player?.isPlaying() ?: false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        val binding = vh.binding
        val item = items[position]
        binding.previewClose.loadImageResource(R.drawable.edit_icon_close)
        if (item.isVideo())
        {
            binding.previewVideoPlayer.visibility = View.VISIBLE
            binding.previewImage.visibility = View.GONE
            // `attachView` reads this tag as the video source, so local items supply their file
            // path and others their url.
            binding.root.tag = if(item.isLocal) item.localPath else item.url
        }
        else
        {
            Glide.with(binding.root).load(item.uri).into(binding.previewImage)
            binding.previewVideoPlayer.visibility = View.GONE
            binding.previewImage.visibility = View.VISIBLE
            // A null tag makes `attachView`'s `as? String` fail, so image pages never load a
            // player.
            binding.root.tag = null
        }
        // The click listener is created once per holder, and holders are reused across positions,
        // so it reads the current item from this tag.
        binding.previewSelectMark.tag = item

        // Check state, label and colour are rebuilt on every bind so a recycled holder does not
        // keep the previous item's state.
        val selected = selectedItems.contains(item)
        binding.previewSelectMark.isChecked = selected
        binding.previewSelectMark.text = if (selected) indexLabel(item) else ""
        binding.previewSelectBg.setBackgroundResource(if (selected) R.color.color_20D392 else R.color.white_20)
        binding.previewClose.setOnClickListener {
            closeCallback.invoke(deselectedItems, newlySelectedItems)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var binding = MediaPreviewItemBinding.inflate(
            parent.layoutInflater,
            parent,
            false
        )
        val vh = ItemViewHolder(binding)

        binding.previewImage.visibility = View.GONE

        binding.previewClose.loadImageResource(R.drawable.edit_icon_close)
        binding.substituteBtn.visibility = View.GONE

        val typeface: Typeface =
            Typeface.createFromAsset(parent.context.assets, "fonts/Futura-Medium-6.ttf")
        binding. previewSelectMark.typeface = typeface
        binding.previewSelectMark.visibility = View.VISIBLE

        //多选
        val selectable = previewVO.selectable

        // `selectable` is read once when the holder is created, so later changes to `previewVO` do
        // not affect this holder.
        binding.previewSelectMark.setOnClickListener {
            if (selectable) {
                val item = it.tag as Item
                val newState = !vh.binding.previewSelectMark.isChecked
                vh.binding.previewSelectMark.isChecked = newState
                if (newState) {
                    selectedItems.add(item)
                    // Re-checking an item that had been unchecked only cancels that deselection;
                    // anything else counts as a new pick, recorded once. Example: initial [A];
                    // uncheck A gives deselected [A]; check A again leaves both lists empty.
                    if (!deselectedItems.remove(item) && !newlySelectedItems.contains(item)) {
                        newlySelectedItems.add(item)
                    }
                    vh.binding.previewSelectBg.setBackgroundResource(R.color.color_20D392)
                } else {
                    // Removing an item moves every later pick down one place, so their numbers
                    // change too.
                    selectedItems.remove(item)
                    // Deselecting an item picked in this session drops it from the new picks;
                    // any other deselection is recorded here.
                    if (!newlySelectedItems.remove(item) && !deselectedItems.contains(item)) {
                        deselectedItems.add(item)
                    }
                    vh.binding.previewSelectBg.setBackgroundResource(R.color.white_20)
                }
                vh.binding.previewSelectMark.text = if (newState) indexLabel(item) else ""
                vh.binding.previewSelectMark.text = if (newState) indexLabel(item) else ""
                // 刷新其他已选中的 item，以更新其序号
                selectedItems.forEach { selectedItem ->
                    if (selectedItem != item) items.indexOf(selectedItem).takeIf { it != -1 }?.let(::notifyItemChanged)
                }
            }
        }
        return vh
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val vh = holder as ItemViewHolder
        // Stops the page's player when it leaves the window, so off-screen pages do not keep
        // playing.
        vh.binding.previewVideoPlayer.reset()
    }

    /**
     * `indexOf` gives -1 for an unselected item, which would read "0"; callers only use the label
     * for selected items.
     */
    private fun indexLabel(item: Item) =
        if (isSingleMode) "1" else (selectedItems.indexOf(item) + 1).toString()

    override fun attachView(view: View?) {
        if (view != null) {
            val videoUrl = view.tag as? String
            if (videoUrl != null) {
                val player = view.findViewById<CommonVideoBigPlayer>(R.id.previewVideoPlayer)
                // Replaces the player that `pause` and `play` control with the one on the page
                // just attached.
                player.loadVideo(videoUrl, false, false)
                this.player = player
            }
        }
    }

    override fun setData(data: Any?) {
        if (data is ArrayList<*>) {
            // Any value that is not an `ArrayList` is ignored.
            addAll(data as ArrayList<Item>, true)
        }
    }

    override fun setPlaylist(data: List<Item>) {
        // Replaces the selection without touching the two change lists, then redraws every page so
        // marks and numbers match.
        selectedItems.clear()
        selectedItems.addAll(data)
        notifyDataSetChanged()
    }

}
