/*
 * Renders one slot of a template's bottom strip. `bind` fills in the thumbnail, duration, index
 * badge, lock, close button and download progress/retry overlay from a `TempleteData`, and keeps
 * that data both in a field and as the view's tag. While an attached remote item is still
 * downloading, `bind` registers the view with `Item`'s listener registry; `onProgress`,
 * `onFailure` and `onFinish` then update the overlay, but only for the item whose id matches. Taps
 * go to two listeners set from outside: the template-click listener, and the close listener, which
 * also receives empty-slot taps and retry download requests.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.android.setDebouncedClickListener
import app.ui.binding.ProgressItemBinding3
import app.android.loadImageResource
import app.editor.TimeFormatter
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData
import com.iqiyi.jiandan.R
import java.io.File

class MediaPickerSelectTempleteBottomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Item.VideoStatusListener {


    /**
     * The layout is inflated into this view itself, so the binding is built from `this`. Being
     * lazy, inflation happens on first access, which the first `bind` call triggers.
     */
    private val binding: ProgressItemBinding3 by lazy {
        LayoutInflater.from(context)
            .inflate(
                R.layout.select_templete_bottom_item_layout,
                this
            )
        ProgressItemBinding3.bind(this)
    }
    /**
     * Receives three kinds of events: `onStatusChanged` when the close icon is tapped,
     * `onProgressChanged` when an empty editable slot is tapped, and `onDownloadRequested` when
     * retry is tapped.
     */
    private var closeListener: MediaPickerSelectBottomItemView.OnCloseListener? = null

    private var touchListener: OnTemplateClickListener? = null

    internal var templeteData: TempleteData? = null

    /**
     * Steps run in order and later ones override earlier visibility choices. Passing true for
     * `isDuration` or `isIndex` hides the duration or the index badge. `position` is only
     * forwarded to the close listener. Each call replaces the close, retry and item click
     * handlers.
     */
    fun bind(templeteData: TempleteData, position: Int, isDuration: Boolean, isIndex: Boolean) {

        this.templeteData = templeteData

        binding.selectClose.loadImageResource(R.drawable.template_btn_close)

        binding.svVideoDownProgress.visibility = View.GONE
        // The click handler reads the data back from this tag rather than from the field.
        setTag(R.id.templete_bottom_item, templeteData)
        if(isDuration){
            binding.duration.visibility = View.GONE
        }else{
            binding.duration.visibility = View.VISIBLE
            binding.duration.text = TimeFormatter.formatDuration(templeteData.video.duration.toLong())
        }
        // Only an explicit false locks the slot; null counts as editable. A locked slot shows the
        // lock, hides the close icon and sets the overlay to 100, the same value a download at 0
        // percent shows.
        if (templeteData.video.mutable == false) {
            binding.lock.visibility = View.VISIBLE
            binding.selectClose.visibility = View.INVISIBLE
            binding.svVideoDownProgress.visibility = View.VISIBLE
            binding.svVideoDownProgress.progress = 100
        } else {
            binding.lock.visibility = View.GONE
        }

        // With no path, an attached item supplies the thumbnail from its uri and the duration is
        // hidden. Otherwise the selection state picks the image source itself, whereas the branch
        // below uses it for the background.
        if (TextUtils.isEmpty(templeteData.video.path)) {
            if (templeteData.item != null) {
                Glide.with(binding.thumbnailIv)
                    .asBitmap()
                    .load(templeteData.item!!.uri)
                    .placeholder(R.drawable.un_choice_back)
                    .error(R.drawable.un_choice_back)
                    .into(binding.thumbnailIv)
                binding.duration.visibility = View.GONE
            } else {
                if (templeteData.isSelect) {
                    binding.thumbnailIv.setImageResource(R.drawable.choice_back)

                } else {
                    binding.thumbnailIv.background = null
                    binding.thumbnailIv.setImageResource(R.drawable.un_choice_back)
                }
            }

        } else {
            if (templeteData.item != null) {
                Glide.with(binding.thumbnailIv)
                    .asBitmap()
                    .load(templeteData.item!!.uri)
                    .placeholder(R.drawable.un_choice_back)
                    .error(R.drawable.un_choice_back)
                    .into(binding.thumbnailIv)
            } else {
                Glide.with(binding.thumbnailIv)
                    .asBitmap()
                    .load(Uri.fromFile(File(templeteData.video.path!!)))
                    .placeholder(R.drawable.un_choice_back)
                    .error(R.drawable.un_choice_back)
                    .into(binding.thumbnailIv)
            }
            // This overrides the `isDuration` choice made above: true hides the duration, while
            // false or null shows it.
            if(templeteData.video.mutable == true){
                binding.duration.visibility = View.GONE
            } else {
                binding.duration.visibility = View.VISIBLE
            }
            if (templeteData.isSelect) {
                binding.thumbnailIv.setBackgroundResource(R.drawable.choice_back)

            } else {
                binding.thumbnailIv.setBackgroundResource(R.drawable.un_choice_back)
            }
        }
        if(isIndex){
            binding.index.visibility = View.GONE
        }else{
            binding.index.visibility = View.VISIBLE
            // The stored index is zero-based, so index 0 shows "1".
            binding.index.text = (templeteData.index + 1).toString()
        }

        // A locked slot with an item keeps the INVISIBLE state set earlier. INVISIBLE still takes
        // layout space, and `onCloseClick` ignores taps while the icon is not visible.
        if (templeteData.item == null) {
            binding.selectClose.visibility = View.INVISIBLE
        }else if (templeteData.video.mutable != false) {
            binding.selectClose.visibility = View.VISIBLE
        }
        binding.selectClose.setOnClickListener {
            onCloseClick(this, position, it)
        }
        if(templeteData.item != null){
        if (templeteData.item!!.isLocal) {
            binding.svVideoDownProgress.visibility = View.GONE
            binding.svVideoDownRetry.visibility = View.GONE
        } else {

            // Only remote items show download state. Failed shows retry, finished hides both, and
            // any other status registers for callbacks and shows the overlay.
            when (templeteData.item!!.downloadStatus) {
                Item.DownloadStatus.STATUS_FAILED -> {
                    binding.svVideoDownRetry.visibility = View.VISIBLE
                    binding.svVideoDownProgress.visibility = View.GONE
                    binding.svVideoDownProgress.progress = 100
                }

                Item.DownloadStatus.STATUS_FINISH -> {
                    binding.svVideoDownRetry.visibility = View.GONE
                    binding.svVideoDownProgress.visibility = View.GONE
                }

                else -> {
                    Item.addListener(templeteData.item!!.id,this)
                    binding.svVideoDownProgress.visibility = View.VISIBLE
                    // The overlay value counts what remains: for example, process 30 gives 70.
                    binding.svVideoDownProgress.progress = 100 - templeteData.item!!.process


                }
            }
        }
        }
        // A slot with no item never shows retry.
        if(templeteData.item == null){
            binding.svVideoDownRetry.visibility = View.GONE
        }
        binding.svVideoDownRetry.setOnClickListener {
            onRetryClick(templeteData, this, it)
        }

        // Taps within 1000 ms of each other are dropped. The condition mixes the tag data with the
        // captured `bind` argument, which is the same object set in this call.
        setDebouncedClickListener(1000L) {
            val data = it.getTag(R.id.templete_bottom_item) as TempleteData
            val video = data.video
            // Only an empty editable slot is reported to the close listener; every other slot is opened
            if((video.mutable == false || (!TextUtils.isEmpty(video.path)&&templeteData.isSelect)) || data.item != null  ){
                touchListener?.onTemplateClick(data)
            }else if(templeteData.video.mutable == true && templeteData.item == null){
                closeListener?.onProgressChanged(position)
            }
        }
    }

    /**
     * Id 0 stands for "no item", so it is never matched. For example, progress 40 shows 60. A
     * value of 0 or below shows the full overlay, and 100 or above hides it.
     */
    override fun onProgress(id: Long, progress: Int) {
        if (id == (templeteData?.item?.id ?: 0L) && id != 0L) {
            if (progress <= 0) {
                binding.svVideoDownProgress.visibility = View.VISIBLE
                binding.svVideoDownProgress.progress = 100
            } else if (progress < 100) {
                binding.svVideoDownProgress.visibility = View.VISIBLE
                binding.svVideoDownProgress.progress = 100 - progress
            } else {
                binding.svVideoDownProgress.visibility = View.GONE
            }
        }

    }

    /**
     * A failure for the matching item swaps the overlay for the retry icon.
     */
    override fun onFailure(id: Long) {
        if (id == (templeteData?.item?.id ?: 0L) && id != 0L) {
            binding.svVideoDownProgress.visibility = View.GONE
            binding.svVideoDownRetry.visibility = View.VISIBLE
        }
    }

    override fun onFinish(id: Long) {
        if (id == (templeteData?.item?.id ?: 0L) && id != 0L) {
            binding.svVideoDownProgress.visibility = View.GONE
            binding.svVideoDownRetry.visibility = View.GONE
            // Copying the local path makes the next `bind` take the non-empty-path branch.
            templeteData?.video?.path = templeteData?.item?.localPath

        }
    }

    fun setOnclickCloseListener(closeListener: MediaPickerSelectBottomItemView.OnCloseListener?) {
        this.closeListener = closeListener
    }

    fun setOnclickTouchItem(touchListener: OnTemplateClickListener?) {
        this.touchListener = touchListener
    }

    /**
     * Called from the item click handler for locked slots, for slots with an item, and for
     * selected slots that have a path.
     */
    interface OnTemplateClickListener {
        fun onTemplateClick(templeteData: TempleteData)
    }


    companion object {

        /**
         * Acts only while the close icon is visible, and unregisters this view from `Item` before
         * notifying the listener.
         */
        private fun onCloseClick(itemView: MediaPickerSelectTempleteBottomItemView, position: Int, iconView: View) {
            if (iconView.isVisible) {
                Item.removeListener(itemView)
                itemView.closeListener?.onStatusChanged(position)
            }
        }

        private fun onRetryClick(
            data: TempleteData, itemView: MediaPickerSelectTempleteBottomItemView, iconView: View
        ) {
            // The item is reset to process 0 and waiting, and re-registered, before the download
            // is requested, so that progress callbacks reach this view.
            iconView.isVisible = false
            // With no item the id falls back to 0, which the progress callbacks never match.
            Item.addListener(data.item?.id ?: 0L,itemView)
            data.item?.process =0
            data.item?.downloadStatus = Item.DownloadStatus.STATUS_WAITING
            itemView.closeListener?.onDownloadRequested(data.item!!)
        }
    }
}
