/*
 * Shows a vertical and a horizontal aspect option, each in its own status view, plus a confirm
 * button, and passes clicks to videoAspectChangeListener. setData writes each item's id into the
 * tag of the view for its orientation. bindItem reads those tags to route status updates, and the
 * click handlers read them to report the selected id, so setData has to run before either.
 */
package app.template.view

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.signature.model.AspectItem
import app.ui.binding.DownloadItemBinding
import com.iqiyi.jiandan.R

class VideoAspectPanel(context: Context) : ConstraintLayout(context, null) {

    private val viewBinding: DownloadItemBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_change_video_aspect_panel, this, false)
        addView(root)

        viewBinding = DownloadItemBinding.bind(root)
        viewBinding.imageView.setOnClickListener {
            videoAspectChangeListener?.onConfirm()
        }
        viewBinding.secondaryStatusView.clickListener = {
            videoAspectChangeListener?.onAspectSelected(viewBinding.secondaryStatusView.tag as Long)
        }
        viewBinding.downloadStatusView.clickListener = {
            videoAspectChangeListener?.onAspectSelected(viewBinding.downloadStatusView.tag as Long)
        }
    }

    private val items = ArrayList<AspectItem>()
    var videoAspectChangeListener: VideoAspectChangeListener? = null
    private fun bindItem(item: AspectItem) {
        // Any item whose id differs from the vertical view's tag redraws the horizontal view, even
        // when its id is unknown.
        if (item.itemId == viewBinding.secondaryStatusView.tag as? Long) {
            viewBinding.secondaryStatusView.updateState(item.itemStatus, item.statusParam)
        } else {
            viewBinding.downloadStatusView.updateState(item.itemStatus, item.statusParam)
        }
    }

    fun setData(newItems: ArrayList<AspectItem>) {
        items.clear()
        items.addAll(newItems)

        // Each status view's tag holds the id of the item it shows
        items.forEach {
            // When several items share an orientation, the last one's id ends up in the tag.
            if (it.isVertical) {
                viewBinding.secondaryStatusView.tag = it.itemId
            } else {
                viewBinding.downloadStatusView.tag = it.itemId
            }
        }

        items.forEach {
            bindItem(it)
        }
    }

    /** Replaces the item that has the same id and redraws the status view that shows it. */
    fun update(item: AspectItem) {
        val index = items.indexOfFirst { it.itemId == item.itemId }
        // An unknown id is not added to items, but bindItem still draws it.
        if (index >= 0) {
            items[index] = item
        }
        bindItem(item)
    }

    interface VideoAspectChangeListener {
        fun onConfirm()
        fun onAspectSelected(id: Long)
    }
}
