/*
 * Shows one fixed-size cover page for each entry in a list of file paths or URIs, and pairs each
 * position with the sticker data at the same index of StickerUtils.coverList. Binding loads the
 * thumbnail, then either resets or reuses the sticker container's gesture state and indicator
 * view, and shows or hides the play area and pause button. Each item view's tag holds its bound
 * position. The companion click handlers compare that tag with listener.getCurrentPosition(), so
 * the play-area and pause handlers act only on the current page; every listener call is skipped
 * while listener is null.
 */
package app.intellect.template

import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.ItemViewHolder
import app.helper.loadImageUrl
import app.template.intellect.data.StickerUtils
import com.iqiyi.fry.template.view.IntellectGestureStickerContainer
import com.iqiyi.fry.template.view.IntellectStickerIndicatorView
import com.iqiyi.fry.widget.JDImageView
import com.iqiyi.jiandan.R
import java.io.File

/**
 * mPlaceWidth and mPlaceHeight size every item view and also choose the sticker orientation;
 * meterialPathPath is handed to each sticker container on bind.
 */
class IntellectCoverAdapter(
    private val list: ArrayList<String>,
    private val mPlaceWidth: Int,
    private val mPlaceHeight: Int,
    private val meterialPathPath: String
) : RecyclerView.Adapter<IntellectCoverAdapter.CoverViewHolder>() {

    /**
     * Host callbacks: editor visibility, per-position editability, sticker taps, and which page
     * counts as current for click handling.
     */
    interface CoverActionListener {
        fun showEditor()
        fun hideEditor()
        fun isEditable(position: Int): Boolean
        fun onStickerTap(itemView: View, tag: String)
        fun getCurrentPosition(): Int
    }

    var listener: CoverActionListener? = null

    inner class CoverViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val stickerContainer: IntellectGestureStickerContainer = itemView.findViewById(R.id.playerStickerContainer)
        val thumbnail: JDImageView = itemView.findViewById(R.id.templateThumbnail)
        val playArea: View = itemView.findViewById(R.id.template_player_area)
        val pauseButton: ImageView = itemView.findViewById(R.id.template_player_pause)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        val url = list[position]
        // The data list is indexed by the same position as the path list, so
        // StickerUtils.coverList must hold at least getItemCount() entries.
        val data = StickerUtils.coverList[position]
        // An existing local file loads through a file URI with the image loader; any other string
        // is parsed as a URI and loaded with the thumbnail loader.
        val file = File(url)
        
        // Thumbnail
        if (file.exists()) {
            holder.thumbnail.loadImageUrl(Uri.fromFile(file), CenterCropImageLoader.INSTANCE)
        } else {
            holder.thumbnail.loadImageUrl(Uri.parse(url), CenterCropThumbnailLoader.INSTANCE)
        }

        // Container setup
        val container = holder.stickerContainer
        container.setMeterialPath(meterialPathPath)
        
        // Logical orientation based on provided size
        val isLandscape = mPlaceWidth > mPlaceHeight
        
        // Both fields are assigned before the branch; the else branch clears them again when the
        // page has no sticker info.
        container.stickerSite = data.stickerInfo
        container.sticker = data.intellectSticker
        
        if (data.stickerInfo != null) {
            Log.e("GestureStickerContainer", "showSticker")
            // A recycled holder may still carry another page's sticker, so when the ids differ the
            // gesture offsets, scale and rotation go back to neutral and the old indicator is
            // dropped. A matching id keeps the current transform.
            if (data.stickerInfo!!.stickerId != container.curStickerSite?.stickerId) {
                if (container.indicatorView != null) {
                    container.removeView(container.indicatorView)
                }
                container.gestureTranslationX = 0.toFloat()
                container.setTranslationX(0.toFloat())
                container.gestureTranslationY = 0.toFloat()
                container.setTranslationY(0.toFloat())
                container.setScale(1.toFloat())
                container.setRotate(0.toFloat())
                container.curStickerSite = null
                container.curSticker = null
                container.indicatorView = null
            }
            container.curStickerSite = data.stickerInfo
            // Landscape, for example 1920 by 1080, takes xStickerSite; a square or portrait size
            // such as 1080 by 1080 takes yStickerSite.
            container.curSticker = if (isLandscape) data.stickerInfo!!.xStickerSite else data.stickerInfo!!.yStickerSite
            
            Log.e("GestureStickerContainer", "add view")
            var view: IntellectStickerIndicatorView
            // The indicator is created and added only when none exists. Its layout params are read
            // after addView so the centre gravity is applied to the attached child.
            if (container.indicatorView == null) {
                view = IntellectStickerIndicatorView(container.context)
                container.indicatorView = view
                view.indicatorallback = container
                container.addView(container.indicatorView)
                (container.indicatorView?.getLayoutParams() as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            }
            
            if (container.indicatorView != null) {
                // The indicator is rebound on every bind, including when it was reused, so it
                // reflects this position's sticker and material path.
                container.indicatorView!!.bindSticker(container.curSticker!!, container.materialPath, container.sticker)
            }
            
            container.indicatorView?.setVisibility(View.VISIBLE)
        } else {
            container.sticker = null
            container.stickerSite = null
            container.removeAllViews()
            container.curSticker = null
            container.curStickerSite = null
            container.indicatorView = null
        }
        
        // Pass the item size to the sticker
        data.intellectSticker?.apply {
            // The sticker receives the same width and height that onCreateViewHolder forces on the
            // item view.
            pageTextVideoWidth = mPlaceWidth
            pageTextVideoHeight = mPlaceHeight
        }

        // Edit controls
        if (listener?.isEditable(position) == true) {
            holder.pauseButton.setVisibility(View.VISIBLE)
            holder.playArea.setVisibility(if (data.stickerInfo == null) View.VISIBLE else View.GONE)
        } else {
            holder.playArea.setVisibility(View.GONE)
            holder.pauseButton.setVisibility(View.GONE)
        }

        // Interaction
        holder.playArea.setOnClickListener { onAreaClick(this, holder, it) }
        holder.pauseButton.setOnClickListener { onPauseClick(holder, this, it) }
        // The companion handlers read this position back as a string from the tag and compare it
        // with the current position.
        holder.itemView.setTag(position)
        holder.itemView.setOnClickListener { onCoverClick(this, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.intellect_cover_item_layout, parent, false)
        // The inflated view's layout params are overwritten with the fixed place size, so every
        // item is the same size whatever the layout declares.
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.width = mPlaceWidth
        params.height = mPlaceHeight
        return CoverViewHolder(view)
    }

    /**
     * Each item's id is simply its position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    companion object {
        fun onCoverClick(adapter: IntellectCoverAdapter, v: View) {
            // The tag string, which holds the bound position, is passed as the tapped sticker's
            // tag.
            adapter.listener?.onStickerTap(v, v.tag.toString())
        }

        fun onAreaClick(adapter: IntellectCoverAdapter, holder: CoverViewHolder, v: View) {
            val currentPosition = adapter.listener?.getCurrentPosition()
            // A null current position becomes a null string, which never equals the tag, so
            // nothing happens.
            if (holder.itemView.tag.toString() == currentPosition?.toString()) {
                // Only pages without sticker info toggle the editor from the play area.
                if (StickerUtils.coverList[currentPosition!!].stickerInfo == null) {
                    // Hidden pause means the editor is closed: show the pause button and open the
                    // editor. Otherwise close the editor, end indicator editing and hide the pause
                    // button.
                    if (holder.pauseButton.visibility == View.GONE) {
                        holder.pauseButton.visibility = View.VISIBLE
                        adapter.listener?.showEditor()
                    } else {
                        adapter.listener?.hideEditor()
                        holder.stickerContainer.indicatorView?.setEditStatus(false)
                        holder.pauseButton.visibility = View.GONE
                    }
                }
            }
        }

        fun onPauseClick(holder: CoverViewHolder, adapter: IntellectCoverAdapter, v: View) {
            // On the current page, hiding the pause button also closes the editor, ends indicator
            // editing and starts the indicator animation.
            if (holder.itemView.tag.toString() == adapter.listener?.getCurrentPosition()?.toString()) {
                holder.pauseButton.setVisibility(View.GONE)
                adapter.listener?.hideEditor()
                holder.stickerContainer.indicatorView?.setEditStatus(false)
                holder.stickerContainer.indicatorView?.startAnimation()
            }
        }
    }
}
