/*
 * package app.mediapicker.select
 */
package app.mediapicker.select

import android.content.Intent
import app.analytics.PingbackReporter
import app.editor.GsonUtils
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.jiandan.R

class MediaPreviewClickListener(
    private val fragment: HistoryFragment,
    private val view: ExpandableHistoryAdapter
) :
    ExpandableHistoryAdapter.ItemSelectListener {
    override fun onItemSelected(item: Item?, index: Int, position: Int, selected: Boolean) {
        // A null item ends the call before any pingback or state change.
        val media = item ?: return
        PingbackReporter.sendBlockShow(
            rpage = "starsmylib",
            block = "list",
            rseat = position.toString(),
            ce = "clipplay",
            collectionId = media.materialId,
            stype = fragment.selectKey
        )
        fragment.selectedItem = media

        // Without an attached context the tap is dropped, but by then the item has already been
        // stored in selectedItem.
        val context = fragment.context ?: return
        val intent = Intent(context, MediaPickerPreviewActivity::class.java)
        // When history holds no data yet, the CLOUD_MEDIA_ITEMS extra is not added at all.
        fragment.viewModel.history.value?.data?.let {
            val gson = GsonUtils.getGson()

            val dbPageData = ArrayList<SearchItemInfo>()
            it.apply {
                // large histories only pass the items around the clicked position
                var fromIndex = position - 50
                var toIndex = position + 50
                fromIndex = if (fromIndex < 0) 0 else fromIndex
                toIndex = if (toIndex > size) size else toIndex
                // The window applies only above 100 entries. For example, size 300 and position 20
                // give fromIndex 0 and toIndex 70, so fewer than 100 entries are passed near
                // either end.
                if (size > 100) {
                    subList(fromIndex, toIndex).forEach {
                        // Invalid entries are skipped, so the JSON list can be shorter than the
                        // window, and its indices need not match history positions.
                        if (!it.isInvalid) {
                            dbPageData.add(
                                SearchItemInfo(
                                    it.clipId.toString(), "", "", "", "", it.clipName ?: "", "", "", "", 0, 0,
                                    it.clipUrl ?: "", it.totalDuration, it.fileSize, it.staticCoverUrl ?: "",
                                    it.collectionId.toString(), it.originQipuId.toString(), "", "", "", "", "", 0, null
                                )
                            )
                        }
                    }
                } else {
                    forEach {
                        if (!it.isInvalid) {
                            dbPageData.add(
                                SearchItemInfo(
                                    it.clipId.toString(), "", "", "", "", it.clipName ?: "", "", "", "", 0, 0,
                                    it.clipUrl ?: "", it.totalDuration, it.fileSize, it.staticCoverUrl ?: "",
                                    it.collectionId.toString(), it.originQipuId.toString(), "", "", "", "", "", 0, null
                                )
                            )
                        }
                    }
                }
            }

            intent.apply {
                putExtra(
                    "com.iqiyi.fry.publish.MediaPreviewActivity.CLOUD_MEDIA_ITEMS",
                    gson.toJson(dbPageData)
                )
            }
        }

        // The cast requires the adapter's activity to be a MediaPickerSelectActivity; any other
        // host throws ClassCastException.
        val activity = view.activity as MediaPickerSelectActivity

        activity.isOpenedOnce = true
        intent.apply {
            putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", media.url)
            putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", media.url)
            putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", media.isLocal)
            putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", if (!media.isImage()) 1 else 0)
            putExtra("key_media_selected", selected)

            val selectedCount = activity.selectedItems.size
            // On this path an already selected item stays selectable. An unselected one is blocked
            // and given the template count limit message as the reason.
            if (activity.hasNext() && selectedCount >= 6) {
                if (selected) {
                    putExtra("key_current_selectable", true)
                } else {
                    putExtra("key_current_selectable", false)
                    putExtra(
                        "key_current_selectable_reason",
                        fragment.getString(R.string.select_collect_templete_num_limit)
                    )
                }
            } else {
                // total duration of the selection must stay within 900000
                val enable = (activity.selectedItems.sumOf { it.duration } + media.duration <= 900000L) or selected
                // The or with selected keeps a chosen item selectable. For example, chosen
                // durations summing 800000 plus a 200000 item give 1000000, so an unselected item
                // is disabled and gets the duration reason.
                putExtra("key_current_selectable", enable)

                if (!enable) {
                    putExtra(
                        "key_current_selectable_reason",
                        fragment.getString(
                            R.string.toast_clip_duration_max
                        )
                    )
                }
            }

            if (activity.hasNext()) {
                putExtra("is_collect_templete", true)
            }

            // The number shown in preview counts the tapped item as if it were added: three chosen
            // and the item unselected gives 4.
            var num = selectedCount
            if (!selected) {
                num += 1
            }
            // Adding one turns the index from indexOfItem2 into a 1-based position.
            val position = activity.indexOfItem2(media) + 1
            putExtra("key_media_number", num)
            putExtra("key_media_position", position)

            putExtra("is_templete", fragment.isTemplate)
            putParcelableArrayListExtra(
                "key_media_selected_items",
                activity.selectedItems
            )
            // The fragment starts the preview, so the result for request code 260 is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 260)
        }
    }
}
