package com.iqiyi.fry.mediapicker.internal.ui.select


import app.clip.widget.ViewState
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.capture.VideoCaptureActivity
import com.iqiyi.fry.mediapicker.data.BusinessTabData
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R
import app.ui.binding.ActivityBinding
import app.ui.binding.SingleImageBinding
import app.media.model.Selectable
import app.media.source.SelectableProvider
import app.mediapicker.select.MediaPickerSelectViewModel
import com.video.core.picker.internal.ui.select.TakePictureFragment
import app.mediapicker.select.TemplateEditController
import app.mediapicker.select.TipDialogFragment
import com.video.core.picker.internal.ui.select.album.TabItemView
import app.mediapicker.select.host.AlbumFolderViewCallback
import app.collect.ui.library.LibraryPickerDialog
import com.video.core.picker.internal.ui.select.media.OnMediaClickListener
import app.search.material.DataChangeEvent
import app.search.material.SearchData
import app.task.queue.TaskScheduler
import app.editor.MediaEncoder
import com.video.core.util.MuseInit
import app.analytics.PingbackReporter
import app.feed.share.SafeDialogFragment
import org.greenrobot.eventbus.EventBus
import app.android.dpToPx
import app.android.showToast
import utils.android.common.math.NumberUtils
import java.util.ArrayList

/**
 * 选择媒体界面
 *
 */
@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), OnMediaClickListener, MediaPickerSelectBottomItemView.OnCloseListener, MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener, MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, SelectableProvider, AlbumFolderViewCallback {

    var selectable: Selectable? = null
    lateinit var binding: ActivityBinding
    var helper: MediaEncoder? = null

    var cloudView: MediaPickerSelectCloudView? = null
    var sourceId: String? = null
    var cloudVisible = false
    var stateSaved = false
    var intellectHelper: TemplateEditController? = null
    val itemSelectionRecorder = TaskScheduler()
    /**
     * Both ViewModels are resolved on first use and scoped to this activity, so they outlive
     * configuration changes.
     */
    val lazyViewState: Lazy<ViewState> = lazy { ViewModelProvider(this).get(ViewState::class.java) }
    val albumViewModel: Lazy<MediaPickerSelectViewModel> = lazy { ViewModelProvider(this).get(MediaPickerSelectViewModel::class.java) }

    var choicePosition = 0

    /**
     * Clickability of a media item follows the same rule as selection.
     */
    override fun isEnabled(item: Item): Boolean {
        return isItemSelectable(item)
    }

    override fun onNextClick() {
        // reqType 9 and 10 add the picked media to a media library
        if (viewModel.templeteCallback?.reqType == 10 || viewModel.templeteCallback?.reqType == 9) {
            // The pingback page depends on whether the cloud view has been created.
            if (cloudView != null) {
                PingbackReporter.sendActionClick(
                    "mediaplaypage",
                    "block",
                    "0",
                    "add"
                )

            } else {
                PingbackReporter.sendActionClick(
                    "Medialibrary",
                    "onlinelibrary",
                    "0",
                    "add"
                )

            }
            // A known library description skips the picker dialog. Otherwise only the dialog's
            // confirm callback finishes, and its other callbacks do nothing.
            if (viewModel.libraryDesc != null) {
                finishEditing()
            } else {
                val libraryFragment: SafeDialogFragment = LibraryPickerDialog.newInstance(
                    "添加至素材库",
                    { finishEditing() },
                    { },
                    { },
                    { }
                )
                libraryFragment.show(
                    supportFragmentManager,
                    "MediaImporterActivity.MediaLibraryEditPanel"
                )
            }
            // Library requests never reach the selection, download and encoding checks below.
            return
        }
        if (viewModel.hasSelection()) {
            PingbackReporter.sendActionClick(
                "cutsameimport",
                "bar",
                "0",
                "next",
                mustParams = viewModel.allMustParams,
                mustPingbackPageParam = sourceId
            )
            // In cloud mode, a slot whose item is remote and not yet finished downloading counts
            // as loading. The "still loading" toast stops the flow only when nothing has failed;
            // otherwise the failure toast below wins.
            if (viewModel.isCloudMode) {
                var loading = false
                viewModel.videoDataList.forEach {
                    val item = it.item
                    if (item != null && !item.isLocal && item.downloadStatus != Item.DownloadStatus.STATUS_FINISH) loading = true
                }
                if (loading && !viewModel.hasFailedItem()) {
                    showToast(R.string.select_cloud_load)
                    return
                }
            }
            if (viewModel.isCloudMode && viewModel.hasFailedItem()) {
                showToast(R.string.select_cloud_load_error)
            } else {
                // Only local items from mutable slots are encoded. Remote items are skipped, and
                // an item used by several slots is added once.
                val selects = ArrayList<Item>()
                viewModel.videoDataList.forEach {
                    if (it.video.mutable) {
                        val item = it.item
                        if (item == null || !item.isLocal || selects.contains(item)) return@forEach else selects.add(item)
                    }
                }
                // With nothing local to encode, the tips are hidden and no encoding starts.
                if (selects.size <= 0) {
                    hideTips()
                } else startEncoding(selects, this)
            }
        } else {
            if (!viewModel.isTempleteSelected) {
                PingbackReporter.sendActionClick(
                    viewSource(),
                    "bar",
                    "0",
                    "import",
                    mustPingbackPageParam = sourceId
                )
            } else {
                PingbackReporter.sendActionClick(
                    "usermedialibrary",
                    "userlibrary",
                    "0",
                    "import"
                )
            }
            // The flag turns true as soon as one selected item is local or fully downloaded. An
            // empty selection leaves it false and shows the single-button notice.
            var hasNoCloud = false
            viewModel.selectedItems.forEach {
                if (it.isLocal || it.downloadStatus == Item.DownloadStatus.STATUS_FINISH)
                    hasNoCloud = true
            }
            if (!hasNoCloud) {
                val dialog = TipDialogFragment()
                val dialogTitle = getString(R.string.select_cloud_load_zero)
                val leftText = getString(R.string.select_i_know)
                dialog.arguments = Bundle().apply {
                    putString("leftString", "")
                    putString("rightString", leftText)
                    putString("leftColor", "")
                    putString("rightColor", "")
                    putCharSequence("titleString", dialogTitle)
                    putBoolean("showSingle", true)
                }
                dialog.setListener(object : TipDialogFragment.TipDialogListener {
                    override fun onConfirm() {

                    }

                    override fun onCancel() {

                    }
                })
                dialog.show(supportFragmentManager)
            } else {
                // Some usable items exist but others are still downloading. onCancel encodes only
                // the finished items, without this activity as callback, and drops the rest.
                // onConfirm leaves the selection unchanged.
                var hasLoading = false
                viewModel.selectedItems.forEach {
                    if (!it.isLocal && it.downloadStatus != Item.DownloadStatus.STATUS_FINISH)
                        hasLoading = true
                }
                if (hasLoading) {
                    val dialog = TipDialogFragment()
                    val dialogTitle = getString(R.string.select_cloud_loading)
                    val leftText = getString(R.string.select_giveuo_load)
                    val rightText = getString(R.string.select_going_on)
                    dialog.arguments = Bundle().apply {
                        putString("leftString", leftText)
                        putString("rightString", rightText)
                        putString("leftColor", "")
                        putString("rightColor", "")
                        putCharSequence("titleString", dialogTitle)
                        putBoolean("showSingle", false)
                    }
                    dialog.setListener(object : TipDialogFragment.TipDialogListener {
                        override fun onConfirm() {

                        }

                        override fun onCancel() {
                            startEncoding(viewModel.getFinishedItems())
                        }
                    })
                    dialog.show(supportFragmentManager)
                } else if (viewModel.isMuseEnabled) {
                    // Playback, the pending runnable and the recorder are all stopped before the
                    // state check, so they stop even when states 5 or 6 skip encoding.
                    Log.d("MediaPickerSelect", "intellect: next click, state=${stateHolder.state}")
                    intellectHelper?.editor?.stop()
                    handler.removeCallbacks(pendingRunnable)
                    itemSelectionRecorder.release()
                    when (stateHolder.state) {
                        5 -> {
                            cloudVisible = true
                        }
                        6 -> {
                            setControlsVisible(true)
                        }
                        else -> {
                            // The helper is cleared before encoding, so it is not reused after
                            // this tap.
                            intellectHelper = null
                            startEncoding(viewModel.getFinishedItems(), this)
                        }
                    }
                } else {
                    startEncoding(viewModel.getFinishedItems(), this)
                }
            }
        }
    }

    /**
     * Subscribers on the default EventBus receive the type as a DataChangeEvent.
     */
    fun postStatusEvent(type: Int) {
        EventBus.getDefault().post(DataChangeEvent(type))
    }

    override fun clear() {
        // The bottom grid is refreshed only once the selection is empty. The change event is
        // posted in every case.
        if (!viewModel.hasSelection()) {
            if (viewModel.isMuseEnabled) {
                binding.gridIntellect.setItems(viewModel.selectedItems)
                refreshIntellectView()
            } else {
                binding.gridBottom.setItems(viewModel.selectedItems, true)
            }
        }
        postStatusEvent(0)
    }

    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // An out-of-range position is caught and yields null, which leaves the tab unconfigured.
        val tabInfo = try {
            viewModel.tabList[position]
        } catch (e: Exception) {
            null
        }
        if (tabInfo != null) {
            when (tabInfo.type) {
                0, 1 -> {
                    val tabView = TabItemView(this)
                    tab.customView = tabView
                    tabView.setTabName(tabInfo.name ?: "")
                }
                in 6..13 -> {
                    val tabBinding = SingleImageBinding.inflate(layoutInflater)
                    tab.customView = tabBinding.root
                    // Without BusinessTabData the tab keeps its empty image view and no load
                    // starts.
                    val data = tabInfo.data as? BusinessTabData ?: return
                    Glide.with(this).load(data.imageUrl).listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (tabBinding.tabImgView != null) {
                                val fitXy = ImageView.ScaleType.FIT_XY
                                if (tabBinding.tabImgView.scaleType != fitXy) {
                                    tabBinding.tabImgView.scaleType = fitXy
                                }
                                val layoutParams = tabBinding.tabImgView.layoutParams
                                // scale the icon to a fixed height and keep its aspect ratio
                                val height = dpToPx(25.0f)
                                // The tab icon is scaled to a fixed 25dp height and keeps its
                                // aspect ratio. At density 2 the height is 50px, so a 100x40 image
                                // gives ratio 50/40 = 1.25 and width 125px. With no resource the
                                // ratio is 1 and the width falls back to 90dp.
                                val ratio = height / (resource?.intrinsicHeight?.toFloat() ?: height)
                                val width = resource?.intrinsicWidth?.toFloat()
                                layoutParams.width = NumberUtils.round((width ?: dpToPx(90.0f)) * ratio)
                                tabBinding.tabImgView.layoutParams = layoutParams
                            }
                            // Returning false lets Glide still place the drawable into the view.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide.
                            return false
                        }
                    }).into(tabBinding.tabImgView)
                }
                else -> {
                    tab.text = tabInfo.name
                }
            }
        }
    }

    private fun onShootClick(view: View) {
        PingbackReporter.sendActionClick(
            "createimport",
            "block",
            "0",
            "shoot",
            mustPingbackPageParam = sourceId
        )
        // Capture is not started on this tap. Resource loading is triggered and the user is told
        // the SDK is not ready.
        if (MuseInit.isInitialized.not()) {
            showToast(R.string.not_initialized_yet, 0)
            MuseInit.getMuseResource(this)
        } else {
            val intent = Intent(this, VideoCaptureActivity::class.java)
            if (viewModel.activityParam != null) {
                // The activity parameter is forwarded only when present.
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", viewModel.activityParam)
            }
            // Picture mode is on when any TakePictureFragment is attached to this activity's
            // fragment manager.
            var isTakePictureMode = false
            supportFragmentManager.fragments.forEach {
                if (it is TakePictureFragment) {
                    isTakePictureMode = true
                }
            }
            intent.putExtra("is_take_picture_mode", isTakePictureMode)
            intent.putExtra("key_hash_tags", viewModel.hasTags)
            intent.putExtra("key_activity_id", viewModel.startTime)
            startActivity(intent)
        }
    }

    /**
     * Matching uses item equality against every slot; slots with a null item never match.
     */
    override fun isTempleteItem(item: Item): Boolean {
        val size = viewModel.videoDataList.size
        for (i in 0 until size) {
            if (viewModel.videoDataList[i].item == item) {
                return true
            }
        }
        return false
    }

    /**
     * A non-empty page is appended, and the list is marked complete when there is no more. A null
     * or empty result clears the cloud view and resets the view state. Nothing happens while the
     * cloud view is absent.
     */
    private fun onCloudSearchResult(result: SearchData?) {
        if (cloudView != null) {
            val list = result?.list
            if (list != null && list.size > 0) {
                cloudView?.addMediaList(list, !result.hasMore)
                return
            }
            cloudView?.clear()
            viewState.refresh()
            viewState.clear()
        }
    }
}
