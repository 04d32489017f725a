/*
 * Drives a cursor-backed media preview in which each row becomes an `Item` at bind time, shown as
 * an image, with a video player used when `previewVO.mediaType` is 1. Holder creation picks one of
 * two modes from `previewVO`. In template mode an add button passes the item, or null when not
 * selectable, to `addTemplateCallback`. Otherwise the select mark toggles selection, which the
 * optional `selectionCallback` may refuse. The current selection and its changes against the list
 * given to `setPlaylist` are kept in three lists and reported to `closeCallback` on close or
 * `release`. `attachView` loads the page's local path into its player, which the playback methods
 * then control.
 */
package app.mediapicker.adapter

import android.database.Cursor
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.loadImageResource
import app.mediapicker.BaseCursorAdapter
import app.ui.binding.MediaPreviewItemBinding
import app.android.layoutInflater
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.preview.MediaPreviewVO
import com.iqiyi.jiandan.R

class SelectablePreviewAdapter(
    private val previewVO: MediaPreviewVO,
    cursor: Cursor?,
    private val closeCallback: (deselect: ArrayList<Item>, select: ArrayList<Item>) -> Unit,
    private val addTemplateCallback: ((added: Item?) -> Unit),
    private val selectionCallback: ((Item, List<Item>) -> Boolean)?
) : BaseCursorAdapter(cursor), PlayerControl {
    /**
     * Assigned only by `attachView` in video mode; while null, `pause` and `play` do nothing and
     * `isPlaying` reports false.
     */
    private var player: CommonVideoBigPlayer? = null
    var isSingleMode = false

    /**
     * Current picks in order; position plus one is the number drawn on the mark.
     */
    private val selectedItems = ArrayList<Item>()
    /**
     * Initially selected items that were unchecked during this session.
     */
    private val deselectedItems = ArrayList<Item>()
    /**
     * Items picked during this session that were not in the initial selection.
     */
    private val newlySelectedItems = ArrayList<Item>()


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor) {
        val vh = holder as ItemViewHolder
        // A new `Item` is built from the row on each bind, so the `contains` lookup below depends
        // on how `Item` defines equality.
        val item = Item.fromCursor(cursor)
        Glide.with(vh.binding.root).load(item.uri).into(vh.binding.previewImage)
        // `attachView` reads this local path as the video source.
        vh.binding.root.tag = item.localPath
        vh.binding.previewSelectMark.tag = item
        // Only template mode sets listeners on these buttons, and those listeners read the item
        // from the tags.
        if (previewVO.isTemplate) {
            vh.binding.templeteAdd.tag = item
            vh.binding.templeteAddText.tag = item
        }
        // Selection state is restored on every bind because recycled holders keep their previous
        // item's mark.
        val selected = selectedItems.contains(item)
        vh.binding.previewSelectMark.isChecked = selected
        vh.binding.previewSelectMark.text = if (selected) indexLabel(item) else ""
        vh.binding.previewSelectBg.setBackgroundResource(if (selected) R.color.color_20D392 else R.color.white_20)
        vh.binding.previewClose.setOnClickListener {
            closeCallback.invoke(deselectedItems, newlySelectedItems)
        }
    }

    /**
     * Rows come from the cursor, so data passed in here is ignored.
     */
    override fun setData(data: Any?) {

    }

    override fun pause() {
        player?.player?.pause()
    }

    override fun release() {
        // Reports the same change lists as the close button.
        closeCallback.invoke(deselectedItems, newlySelectedItems)
    }


    /**
     * Matches the branch in `onCreateViewHolder` that shows the player and hides the image.
     */
    private fun isVideoPreview() = previewVO.mediaType == 1

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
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
        // A `mediaType` other than 0 or 1 leaves both views as the layout inflates them.
        when (previewVO.mediaType) {
            1 -> {
                binding.previewVideoPlayer.visibility = View.VISIBLE
                binding.previewImage.visibility = View.GONE
            }
            0 -> {
                binding.previewVideoPlayer.visibility = View.GONE
                binding.previewImage.visibility = View.VISIBLE
            }
        }

        binding.previewClose.loadImageResource(R.drawable.edit_icon_close)
        binding.substituteBtn.visibility = View.GONE

        val typeface: Typeface =
            Typeface.createFromAsset(parent.context.assets, "fonts/Futura-Medium-6.ttf")
        binding. previewSelectMark.typeface = typeface
        binding.previewSelectMark.visibility = View.VISIBLE
        binding.previewSelectHint.visibility = View.VISIBLE

        //多选
        val selectable = previewVO.selectable
        // In template mode the add button is hidden when the template is locked or items are not
        // selectable. Its label appears only while the button is visible, and the selection
        // background is never shown.
        if (previewVO.isTemplate) {
            binding.templeteAdd.visibility =
                if (previewVO.isTemplateLocked) View.GONE else View.VISIBLE
            binding.previewSelectBg.visibility = View.GONE
            if (!selectable) binding.templeteAdd.visibility = View.GONE
            if (binding.templeteAdd.visibility == View.VISIBLE) {
                binding.templeteAddText.visibility = View.VISIBLE
                binding.templeteAddText.setText("选中")
            }
            binding.templeteAdd.setOnClickListener {
                val item = it.tag as Item
                // When items are not selectable the callback still fires, but with null instead of
                // the item.
                addTemplateCallback.invoke(if (selectable) item else null)
            }
            binding.templeteAddText.setOnClickListener {
                val item = it.tag as Item
                addTemplateCallback.invoke(if (selectable) item else null)
            }
        } else {
            binding.previewSelectMark.setOnClickListener {
                val item = it.tag as Item
                var newState = !vh.binding.previewSelectMark.isChecked
                vh.binding.previewSelectMark.isChecked = newState
                if (newState) {
                    // The callback sees the selection as it was before this item is added and can
                    // refuse the pick.
                    var ok = selectionCallback?.invoke(item, selectedItems)
                    // With no callback set, every pick is allowed.
                    if (ok == null) ok = true
                    if (ok) {
                        selectedItems.add(item)
                        // Checking an item that was unchecked earlier in the session only cancels
                        // that deselection; otherwise it is recorded once as a new pick.
                        if (deselectedItems.contains(item)) {
                            deselectedItems.remove(item)
                        } else if(!newlySelectedItems.contains(item)) {
                            newlySelectedItems.add(item)
                        }
                        vh.binding.previewSelectBg.setBackgroundResource(R.color.color_20D392)
                    }
                } else {
                    selectedItems.remove(item)
                    // Unchecking a pick made in this session simply drops it; any other item is
                    // recorded once as a deselection.
                    if(newlySelectedItems.contains(item)) {
                        newlySelectedItems.remove(item)
                    } else if (!deselectedItems.contains(item)) {
                        deselectedItems.add(item)
                    }
                    vh.binding.previewSelectBg.setBackgroundResource(R.color.white_20)
                }
                vh.binding.previewSelectMark.text = if (newState) indexLabel(item) else ""
                // Rebinds every row so later picks get their new numbers; removing A from [A, B,
                // C] makes B read 1 and C read 2.
                notifyDataSetChanged()
            }
        }
        return vh
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val vh = holder as ItemViewHolder
        // Only video mode has a player to stop.
        if (isVideoPreview()) {
            vh.binding.previewVideoPlayer.reset()
        }
    }

    override fun play() {
        player?.player?.resume()
    }

    private fun indexLabel(item: Item) =
        if (isSingleMode) "1" else (selectedItems.indexOf(item) + 1)
            .toString()

    override fun attachView(view: View?) {
        if (isVideoPreview() && view != null) {
            val player = view.findViewById<CommonVideoBigPlayer>(R.id.previewVideoPlayer)
            // Takes the local path stored in the root tag during bind and makes this page's player
            // the one that `pause` and `play` control.
            player.loadVideo(view.tag as String?, false, true)
            this.player = player
        }
    }

    override fun getItemViewType(position: Int, cursor: Cursor): Int {
        // All rows share one layout; the mode is decided per holder from `previewVO`, not by view
        // type.
        return 0
    }

    override fun setPlaylist(data: List<Item>) {
        // Replaces the selection without clearing the two change lists, then redraws every row so
        // marks and numbers match.
        selectedItems.clear()
        selectedItems.addAll(data)
        notifyDataSetChanged()
    }

}
