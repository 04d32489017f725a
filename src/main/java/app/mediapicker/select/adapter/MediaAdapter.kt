/*
 * Shows a grid of VideoClipVO clips, each cell with a Glide-loaded cover, a formatted duration, a
 * preview button, a mask and a selection badge that is either a check image or a 1-based number.
 * Each bind turns the clip into an Item, asks the shared selector how to draw the cell, and stores
 * that Item on the cell under R.id.bind_item. MediaViewHolder.handleClick reads that tag back on a
 * tap and updates the cell in place. Preview-button taps go through PreviewClickHandler to
 * clickListener. The flags are read at bind and click time, so changing them affects only cells
 * bound afterwards.
 */
package app.mediapicker.select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.formatDuration
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.material.DataChangeEvent
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import app.android.throttleClick

class MediaAdapter : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {
    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView = itemView.findViewById<ImageView>(R.id.thumbnailIv)!!
        val selectedImage: ImageView = itemView.findViewById(R.id.templeteSelectedImg)
        val previewButton: ImageView = itemView.findViewById(R.id.previewBtn)
        val maskView = itemView.findViewById<View>(R.id.mask)!!
        val selectedIndexText: TextView = itemView.findViewById(R.id.selectedIndexTv)
        val durationText: TextView = itemView.findViewById(R.id.durationTv)

        /**
         * In preview mode only isDisabled is queried and nothing changes on screen. Otherwise the
         * item is selected when isEnabled is true, or in single choice when canSelect is true, and
         * selecting hides the badge and mask. If it is not selected and isDisabled is true, single
         * choice shows only the mask. Multi-choice shows the mask plus either the check image,
         * also posting DataChangeEvent(0, 1) on the default EventBus, or the 1-based index.
         */
        fun handleClick(adapter: MediaAdapter, holder: MediaViewHolder, view: View) {
            // Relies on the Item stored on the cell by onBindViewHolder before the listener was
            // set.
            val item = view.getTag(R.id.bind_item) as Item
            if (adapter.previewMode) {
                adapter.selector?.isDisabled(item)
            } else {
                var select = false
                if (adapter.selector?.isEnabled(item) == true) {
                    select = true
                }

                if (!select && adapter.singleChoice) {
                    if (adapter.selector?.canSelect(item) == true) {
                        select = true
                    }
                }
                if (select) {
                    adapter.selector?.select(item)
                    holder.selectedIndexText?.visibility = View.GONE
                    holder.selectedImage?.visibility = View.GONE
                    holder.maskView.visibility = View.GONE
                } else {
                    if (adapter.selector?.isDisabled(item) == true) {
                        if (adapter.singleChoice) {
                            holder.maskView.visibility = View.VISIBLE
                        } else {
                            if (adapter.showIndex) {
                                holder.selectedImage?.visibility = View.VISIBLE
                                holder.selectedIndexText?.visibility = View.GONE
                                org.greenrobot.eventbus.EventBus.getDefault().post(DataChangeEvent(0, 1))
                            } else {
                                holder.selectedImage?.visibility = View.GONE
                                holder.selectedIndexText?.visibility = View.VISIBLE
                                // With a null selector this falls back to 0 and shows "1"; an
                                // index of 2 shows "3".
                                val seq = adapter.selector?.indexOf(item) ?: 0
                                holder.selectedIndexText?.text = "${seq + 1}"
                            }
                            holder.maskView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    interface MediaClickListener {
        fun onMediaClick(vo: VideoClipVO)
    }

    /**
     * When true, binding hides both badges and a tap may also select through canSelect.
     */
    var singleChoice = false

    /**
     * When true, binding hides the mask and both badges.
     */
    var previewMode = false

    /**
     * While null every query yields null, so binding hides the mask and badges and taps change
     * nothing.
     */
    var selector: ItemSelector? = null

    /**
     * Positions index into this list; setData replaces its contents wholesale.
     */
    val dataList = arrayListOf<VideoClipVO>()

    /** Whether the picker fills a template's slots (set by the page that shows the clips). */
    var isTemplete = false

    /** Shows these clips in place of the current ones. */
    fun setData(list: List<VideoClipVO>) {
        dataList.clear()
        dataList.addAll(list)
        // Rebinds every visible cell, with no per-item diff.
        notifyDataSetChanged()
    }

    var clickListener: MediaClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.select_ai_media_item_layout, parent, false))
    }

    /**
     * When true, a selected cell shows the check image instead of its sequence number.
     */
    var showIndex: Boolean = false

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = dataList[position]
        // A new Item is built on every bind; this instance is what the selector is queried with
        // and what a tap reads back.
        val dt = Item.fromVideoClip(item)
        val thumbnailView = holder.thumbnailView
        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        com.bumptech.glide.Glide.with(thumbnailView).load(item.staticCoverUrl).into(thumbnailView)

        val previewButton = holder.previewButton
        // PreviewClickHandler casts this tag back to VideoClipVO, so it must be set before the
        // click handler.
        previewButton.tag = item
        previewButton.throttleClick(1000L, PreviewClickHandler(this))

        val durationText = holder.durationText
        durationText.text = formatDuration(item.totalDuration)

        if (!previewMode) {
            val maskView = holder.maskView
            // The mask shows when either canSelect or isEnabled reports true for this item.
            maskView.visibility = if (selector?.canSelect(dt) == true || selector?.isEnabled(dt) == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (!singleChoice) {
                // A null selector gives -1, the same as an item not in the selection; an index of
                // 0 is labelled "1".
                val seq = selector?.indexOf(dt) ?: -1
                if (seq > -1) {
                    if (showIndex) {
                        holder.selectedImage?.visibility = View.VISIBLE
                        holder.selectedIndexText?.visibility = View.GONE
                    } else {
                        holder.selectedImage?.visibility = View.GONE
                        holder.selectedIndexText?.visibility = View.VISIBLE
                        holder.selectedIndexText?.text = "${seq + 1}"
                    }
                } else {
                    holder.selectedImage?.visibility = View.GONE
                    holder.selectedIndexText?.visibility = View.GONE
                }
            } else {
                holder.selectedImage?.visibility = View.GONE
                holder.selectedIndexText?.visibility = View.GONE
            }
        } else {
            holder.maskView.visibility = View.GONE
            holder.selectedIndexText?.visibility = View.GONE
            holder.selectedImage?.visibility = View.GONE
        }

        holder.itemView.setTag(R.id.bind_item, dt)
        // The listener is replaced on every bind and reads the tag from the clicked view, so a
        // recycled cell acts on its current item.
        holder.itemView.setOnClickListener {
            holder.handleClick(this, holder, it)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
