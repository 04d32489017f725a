package com.iqiyi.fry.mediapicker.internal.ui.select

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.ActivityBinding
import app.editor.MediaEncoder
import app.analytics.PingbackReporter
import app.media.model.Selectable
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.host.AlbumFolderViewCallback
import app.main.video.mediapicker.internal.ui.select.helper.SelectionHelper
import app.media.library.model.MediaCollectEvent
import app.main.video.mediapicker.internal.ui.select.selection.SelectionCallback
import app.media.source.SelectableProvider
import app.task.queue.TaskScheduler
import com.alibaba.android.arouter.facade.annotation.Route
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R
import com.iqiyi.muses.core.MuseEditor
import ext.android.toast.showToast
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener,
        MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
        MediaEncoder.EncodeCallback , MediaPickerSelectIntellectBottomView.IntellectBottomCallback
    , SelectionCallback, SelectableProvider, AlbumFolderViewCallback {

    private lateinit var binding: ActivityBinding

    val mediaPickerViewModel by viewModels<MediaPickerSelectViewModel>()//缓存数据

    private val selectionHelper = SelectionHelper()

    private lateinit var mMediaPickerComponent: Selectable

    //相册选择记录器
    private val itemSelectionRecorder: TaskScheduler by lazy { TaskScheduler() }
    // Index into templeteSlots of the slot that gets the next pick. -1 means every mutable slot is
    // filled.
    private var choicePosition = 0

    //记录已选中并开始下载的云端素材
    private val selectedItems = ArrayList<Item>()

    private val albumViewModel by lazy { AlbumListViewModel() }

    var sourceId: String? = null

    private var cloudView : MediaPickerSelectCloudView? = null

    // Returns true only after the item is stored in a template slot or a selection list. Every
    // rejection shows a toast and returns false.
    override fun isDisabled(itemParamter: Item): Boolean {
        if (mediaPickerViewModel.hasTemplate()) {
            //先选择
            if (choicePosition == -1) {
                // With no current slot, a pick is rejected once loading is over. Otherwise the
                // last slot is targeted. With an empty slot list that call is skipped.
                if (!mediaPickerViewModel.isLoading) {
                    showToast(this, R.string.select_templete_load_over)
                    return false
                }
                val lastSlotIndex = mediaPickerViewModel.templeteSlots.size - 1
                if (lastSlotIndex >= 0) {
                    onStatusChanged(lastSlotIndex)
                }
            }
            //判断时长是否大于
            if (mediaPickerViewModel.isMuseTemplate) {
                // The choicePosition >= 0 check keeps the slot lookup in range. At -1 the
                // minimum-duration check is skipped.
                if (choicePosition >= 0 && itemParamter.isVideo() && itemParamter.duration < mediaPickerViewModel
                    .templeteSlots[choicePosition].templeteData.duration
                ) {
                    showToast(this, R.string.select_templete_duration_min)
                    return false
                }
            }
        } else {
            if (!mediaPickerViewModel.isPreviewing &&
                !mediaPickerViewModel.isNetworkAvailable
            ) {
                val reqType = mediaPickerViewModel.templeteCallback?.reqType
                val isMute =
                    reqType == 9 || reqType == 10

                // Caps the running total plus the new item at 900000. Request types 9 and 10 skip
                // this cap. Example: total 850000 + item 60000 = 910000, which is rejected.
                if (!isMute && (getTotalSize() + itemParamter.duration) > 900000L) {
                    showToast(this, getString(R.string.toast_clip_duration_max))
                    return false
                }

                if (mediaPickerViewModel.isMuseEnabled) {
                    // With isMuseEnabled, at most 6 items may be selected, so the 7th is rejected.
                    if (mediaPickerViewModel.selectedItems.size >= 6) {
                        showToast(this, R.string.select_collect_templete_num_limit)
                        return false
                    }
                }
                //判断时长是否大于
                if (mediaPickerViewModel.isEditing) {
                    if (itemParamter.isVideo() && itemParamter.duration < mediaPickerViewModel.lastUpdateTime) {
                        showToast(this, R.string.select_templete_duration_min)
                        return false
                    }
                }
            } else {
                // While previewing or with the network available, only one item may be selected.
                if (mediaPickerViewModel.selectedItems.size >= 1) {
                    showToast(this, "最多可以选择1个素材哦！")
                    return false
                }
            }
        }
        //是否支持解码
        val supported = if (!itemParamter.isLocal || itemParamter.isImage()) {
            true
        } else {
            val supportInfo = MuseEditor.getMediaInfoOf(itemParamter.localPath)
            supportInfo?.supported ?: false
        }
        if (!supported) {
            PingbackReporter.sendBlockShow(
                getPageSource(), "block", "0", "nleunsupportmedia",
                null, null, null, sourceId, null, null
            )
            showToast(this, R.string.select_unsupported)
            return false
        }

        // A cloud item starts its download only the first time it is picked. A later pick of an
        // equal item reuses the stored instance, which carries that item's download status and
        // local path.
        var selectItem = itemParamter
        if (!itemParamter.isLocal && !selectedItems.contains(itemParamter)) {
            selectedItems.add(itemParamter)
            mediaPickerViewModel.downloadItem(this, itemParamter, null)
        } else if (!itemParamter.isLocal && selectedItems.contains(itemParamter)) {
            //判断item内容是否发生变化
            for (selectedItem in selectedItems) {
                if (selectedItem == itemParamter) {
                    selectItem = selectedItem
                }
            }
        }

        if (mediaPickerViewModel.hasTemplate()) {
            mediaPickerViewModel.templeteSlots[choicePosition].selectedItem = selectItem
            mediaPickerViewModel.templeteSlots[choicePosition].isCurrent = false
            //本地视频追加一个路径
            if (selectItem.isLocal) {
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.path =
                    selectItem.localPath
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.thumbnail =
                    selectItem.localPath
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.isYunVideo =
                    false
            } else {
                // Until a cloud item's download has finished, the slot keeps its previous path and
                // thumbnail. Only isYunVideo is updated.
                if (selectItem.downloadStatus == Item.DownloadStatus.STATUS_FINISH) {
                    mediaPickerViewModel.templeteSlots[choicePosition].templeteData.path =
                        selectItem.localPath
                    mediaPickerViewModel.templeteSlots[choicePosition].templeteData.thumbnail =
                        selectItem.localPath
                }
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.isYunVideo =
                    true
            }
            // itemType is 1 for video and 0 for anything else.
            if (selectItem.isVideo()) {
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.itemType =
                    1
            } else {
                mediaPickerViewModel.templeteSlots[choicePosition].templeteData.itemType =
                    0
            }

            // 获取下一个可选中的素材位置
            val lastChoicePosition = choicePosition
            // Searches forward from the slot just filled for the first mutable, empty slot. That
            // slot now holds an item, so it is skipped. Slots passed over lose isCurrent.
            val iterator = 0.until(mediaPickerViewModel.templeteSlots.size)
            for (index in iterator) {
                if (index < lastChoicePosition) {
                    continue
                }
                if (mediaPickerViewModel.templeteSlots[index].templeteData.mutable && mediaPickerViewModel.templeteSlots[index].selectedItem == null) {
                    choicePosition = index
                    mediaPickerViewModel.templeteSlots[choicePosition].isCurrent = true
                    break
                } else {
                    mediaPickerViewModel.templeteSlots[index].isCurrent = false
                }
            }
            // 获取不到就在之前的位置重新选择
            if (choicePosition == lastChoicePosition && choicePosition > 0) {
                val iterator1 = 0.until(lastChoicePosition)
                for (index in iterator1) {
                    if (mediaPickerViewModel.templeteSlots[index].templeteData.mutable && mediaPickerViewModel.templeteSlots[index].selectedItem == null) {
                        choicePosition = index
                        mediaPickerViewModel.templeteSlots[choicePosition].isCurrent = true
                        break
                    } else {
                        mediaPickerViewModel.templeteSlots[index].isCurrent = false
                    }
                }
            }
            // If neither search moved the position, no mutable slot is empty, and -1 marks the
            // template as complete.
            if (choicePosition == lastChoicePosition) {
                choicePosition = -1
            }
            // removeItem receives the new position, which may be -1 once every slot is filled.
            binding.selectBottomView.removeItem(choicePosition)
            if (choicePosition == -1) {
                binding.selectBottomView.setSelectionComplete(true)
            } else {
                binding.selectBottomView.setSelectionComplete(false)
            }
        } else if (mediaPickerViewModel.isSearching) {
            // Search mode keeps exactly one item, replacing any earlier pick.
            mediaPickerViewModel.selectedItems.clear()
            mediaPickerViewModel.selectedItems.add(selectItem)
            binding.templeteBottomView.addItem(selectItem)
        } else {
            if (!mediaPickerViewModel.isPreviewing &&
                !mediaPickerViewModel.isNetworkAvailable
            ) {
                // Items go to the view model list first. The bottom view is shown on the first add
                // and then gets the same item.
                mediaPickerViewModel.selectedItems.add(selectItem)
                if (mediaPickerViewModel.isMuseEnabled) {
                    if(binding.intellectBottomView.visibility == View.GONE){
                        binding.intellectBottomView.visibility = View.VISIBLE
                    }
                    binding.intellectBottomView.addItem(selectItem)
                    refreshCloudLayout()
                } else {
                    if (binding.bottomView.visibility == View.GONE) {
                        binding.bottomView.visibility = View.VISIBLE
                    }
                    binding.bottomView.addItem(selectItem)
                }
            } else {
                mediaPickerViewModel.selectedItems.add(selectItem)
                binding.templeteBottomView.addItem(selectItem)
            }
        }
        return true
    }

    // overridePendingTransition after finish sets the closing animation. 0 means the activity
    // revealed underneath gets no enter animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.exit_to_right)
    }

    // Always false. Selection limits are enforced inside isDisabled instead.
    override fun isFull(): Boolean {
        return false
    }

    override fun get(): Selectable {
        return mMediaPickerComponent
    }

    override fun hasSelection(): Boolean {
        return mediaPickerViewModel.isEditing
    }

    // Returns the slot index in template mode, or the index in selectedItems otherwise. Returns -1
    // when the item is absent or the list is empty.
    fun indexOfItem2(item: Item): Int {
        //有模板
        if (mediaPickerViewModel.hasTemplate()) {
            if (mediaPickerViewModel.templeteSlots.size < 1) {
                return -1
            }
            for ((index, templeteModel) in mediaPickerViewModel.templeteSlots.withIndex()) {
                if (templeteModel.selectedItem == item) return index
            }
        } else {
            if (mediaPickerViewModel.selectedItems.size < 1) {
                return -1
            }
            if (!mediaPickerViewModel.selectedItems.contains(item)) {
                return -1
            }
            val index = mediaPickerViewModel.selectedItems.indexOf(item)
            if (index != -1) {
                return index
            } else {
                for ((sindex, selectedItem) in mediaPickerViewModel.selectedItems.withIndex()) {
                    if (selectedItem == item) return sindex
                }
            }
        }

        return -1
    }

    fun isItemSelected2(item: Item): Boolean {
        if (mediaPickerViewModel.selectedItems.contains(item)) {
            return true
        }
        return false
    }

    // Only events of type 0 are handled. The favorite is applied when not syncing, or while
    // refreshing.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(event: MediaCollectEvent) {
        if (event.type == 0) {
            showToast(this, "操作成功")
            if (!mediaPickerViewModel.isSyncing || mediaPickerViewModel.isRefreshing) {
                mediaPickerViewModel.materialFavorited(event.materialId)
            }
        }
    }

    override fun hasNext(): Boolean {
        return mediaPickerViewModel.isMuseEnabled
    }

    override fun refresh() {
        binding.bottomView.removeAllItems()
        mediaPickerViewModel.selectedItems.clear()
    }

    // For request 0, removals are applied before additions. Each addition goes back through
    // isDisabled. Any removal, or any accepted addition, triggers clear().
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    var result = false
                    val mediasToRemove =
                        data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                    if (mediasToRemove != null) {
                        mediasToRemove.forEach {
                            removeSelectedItem(it, false)
                            result = true
                        }
                    }

                    val mediasToAdd =
                        data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                    if (mediasToAdd != null) {
                        mediasToAdd.forEach {
                            if (isDisabled(it)) {
                                result = true
                            }
                        }
                    }

                    if (result) {
                        clear()
                    }
                }
            }

            // Positions in this result are 1-based, so the list index is position minus 1. A new
            // position of -1 means the old entry was removed. The bottom view and selectedItems
            // drop the same index so they stay aligned.
            4097 -> {
                if (cloudView != null) {
                    if (mediaPickerViewModel.hasTemplate()) {
                        val pendingItem: Item? = null
                        (cloudView!!.activity as MediaPickerSelectActivity).isDisabled(pendingItem!!)
                    } else if (data != null) {

                        val selectNewPosition = data.getIntExtra("selectNewPosition", -1)
                        val selectOldPosition = data.getIntExtra("selectOldPosition", -1)

                        if (selectNewPosition != selectOldPosition) {
                            if (selectNewPosition == -1) {
                                val activity = cloudView!!.activity as MediaPickerSelectActivity
                                if (selectOldPosition - 1 >= 0) {
                                    if (activity.mediaPickerViewModel.isMuseEnabled) {
                                        activity.binding.intellectBottomView.removeItem(selectOldPosition - 1)
                                        activity.refreshCloudLayout()
                                    } else {
                                        activity.binding.bottomView.removeItem(selectOldPosition - 1)
                                    }
                                    activity.mediaPickerViewModel.selectedItems.removeAt(
                                        selectOldPosition - 1
                                    )
                                    // When the last item is removed, the bottom view in use is
                                    // hidden.
                                    if (!activity.mediaPickerViewModel.hasTemplate()) {
                                        if (activity.mediaPickerViewModel.selectedItems.size == 0) {
                                            if (activity.mediaPickerViewModel.isMuseEnabled) {
                                                activity.binding.intellectBottomView.visibility = View.GONE
                                            } else
                                                activity.binding.bottomView.visibility = View.GONE
                                        }
                                        activity.postStatusEvent(1)
                                        activity.cloudView?.reset()
                                    }
                                }
                            } else {
                                if (selectNewPosition > (cloudView!!.activity as MediaPickerSelectActivity).getSelectedList().size) {
                                    val pendingItem: Item? = null
                                    if((cloudView!!.activity as MediaPickerSelectActivity).isDisabled(pendingItem!!)){
                                        (cloudView!!.activity as MediaPickerSelectActivity).clear()
                                    }
                                } else {
                                    // Removing the old item and sending it back through isDisabled
                                    // adds it again after the remaining items.
                                    val selectItem =
                                        (cloudView!!.activity as MediaPickerSelectActivity).getSelectedList()[selectOldPosition - 1]
                                    (cloudView!!.activity as MediaPickerSelectActivity).removeSelectedItem(selectItem, false)
                                    (cloudView!!.activity as MediaPickerSelectActivity).isDisabled(selectItem)
                                    (cloudView!!.activity as MediaPickerSelectActivity).clear()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other request code is forwarded to every attached fragment.
                supportFragmentManager.fragments.forEach {
                    dispatchActivityResult(it, requestCode, resultCode, data)
                }
            }
        }
    }
}
