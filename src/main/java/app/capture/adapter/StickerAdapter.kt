/*
 * Shows one category of camera stickers and drives their selection and download through a shared
 * StickerSelector. Each bind reads the sticker's availability, the pending download ids and the
 * current selection from the selector. A click either selects an available sticker at once, or
 * adds its id to pendingIds and starts a download whose callbacks select the sticker or clear the
 * pending id.
 */
package app.capture.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.helper.loadImageUrl
import app.ui.binding.ProgressPanelBinding
import app.util.ViewUtils2
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import java.io.File
import org.velreren.context.QyContext

class StickerAdapter(
    val stickerDataAdapter: StickerSelector,
    val categoryId: Int
) : BaseListAdapter<MusesCameraItem, RecyclerView.ViewHolder>(), StickerSelector.StickerChangeListener {

    /**
     * Registering here means every adapter built on this selector rebinds all its rows whenever
     * the sticker changes.
     */
    init {
        stickerDataAdapter.listeners.add(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stickerItem = items[position]
        val coverUrl = stickerItem.coverUrl
        val itemType = stickerItem.itemType
        val sticker = stickerDataAdapter.isStickerAvailable(stickerItem)
        val downloading = stickerDataAdapter.pendingIds.contains(stickerItem.itemId)
        val selectInfo = stickerDataAdapter.selection
        // A row is marked only when the tab index equals this adapter's categoryId and the ids
        // match, so the same sticker id in another category stays unmarked.
        val selected = selectInfo != null && (categoryId == selectInfo.tabIndex && stickerItem.itemId == selectInfo.stickerId)

        val binding = (holder as StickerViewHolder).binding
        binding.coverImage.loadImageUrl(coverUrl, RoundedCornerLoader.instance)

        // The title is hidden once the sticker is available.
        binding.titleText.visibility = if (sticker) View.GONE else View.VISIBLE

        // The percent text appears only for items whose itemType is the string "2".
        binding.percentText.visibility = if (itemType == "2") View.VISIBLE else View.GONE

        // The spinner runs while the id is in pendingIds; stopping it in the other branch matters
        // because a recycled holder may still be animating.
        if (downloading) {
            binding.progressFrame.visibility = View.VISIBLE
            binding.progressView.start()
        } else {
            binding.progressFrame.visibility = View.GONE
            binding.progressView.stop()
        }

        binding.statusText.visibility = if (selected) View.VISIBLE else View.GONE

        holder.itemView.tag = position
        holder.itemView.setOnClickListener { onItemClick(this, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ProgressPanelBinding.inflate(ViewUtils2.layoutInflater(parent), null, false)
        return StickerViewHolder(view)
    }

    override fun onStickerChanged(stickerItem: MusesCameraItem?) {
        notifyDataSetChanged()
    }

    class StickerViewHolder(val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private fun onItemClick(adapter: StickerAdapter, view: View) {
            val position = view.tag as Int
            val item = adapter.getItem(position)
            // Items with an empty or null resUrl ignore clicks.
            if (!TextUtils.isEmpty(item.resUrl)) {
                val adapterStickerSelector = adapter.stickerDataAdapter
                if (adapterStickerSelector.isStickerAvailable(item)) {
                    // lastSelection is set in both branches, before either selecting or
                    // downloading.
                    adapterStickerSelector.lastSelection = StickerSelector.SelectInfo(adapter.categoryId, item.itemId)
                    adapterStickerSelector.selectSticker(adapter.categoryId, position)
                } else {
                    adapterStickerSelector.lastSelection = StickerSelector.SelectInfo(adapter.categoryId, item.itemId)
                    val callback = object : MusesDownloadCallback {
                        override fun onComplete(file: File) {
                            // Selection uses the position captured at click time.
                            adapter.stickerDataAdapter.selectSticker(adapter.categoryId, position)
                            adapter.notifyItemChanged(position)
                        }

                        override fun onAbort(file: File) {
                            // Abort and error both drop the pending id and rebind the row, so its
                            // spinner stops.
                            adapter.stickerDataAdapter.pendingIds.remove(item.itemId)
                            adapter.notifyItemChanged(position)
                        }

                        override fun onDownloading(progress: Float) {
                        }

                        override fun onError(file: File, exception: Throwable) {
                            adapter.stickerDataAdapter.pendingIds.remove(item.itemId)
                            adapter.notifyItemChanged(position)
                        }

                    }
                    // The id is added before the download starts and before the rebind below, so
                    // the row shows its spinner immediately.
                    adapterStickerSelector.pendingIds.add(item.itemId)
                    adapterStickerSelector.stickerManager.downloadSticker(QyContext.getAppContext(), item, callback)
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
