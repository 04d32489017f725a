package com.iqiyi.fry.mediapicker.internal.ui.select

import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.common.template.TemplateUtils
import app.ui.binding.ActivityBinding
import app.editor.MediaEncoder
import app.analytics.PingbackReporter
import media.picker.data.MediaPickerTabVO
import app.media.source.SelectableProvider
import app.mediapicker.select.SelectionListener
import app.mediapicker.select.SubjectPagerAdapter
import app.mediapicker.select.TemplateEditController
import app.search.material.IntPair
import app.search.material.MediaLibraryEvent
import app.search.material.ShowRecMaterialsEvent
import app.search.material.ShowSubRecMaterialsEvent
import app.mediapicker.select.host.AlbumFolderView
import app.mediapicker.select.host.AlbumTabView
import app.task.queue.TaskScheduler
import r.l.h.h0.u.c.c.picker.ItemSelector
import com.alibaba.android.arouter.facade.annotation.Route
import com.iqiyi.fry.mediapicker.data.BusinessTabData
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.shared.prefs.util.getStringPref

/**
 * Routed page that hosts media selection. It also acts as the callback target for the bottom bars,
 * the encoder, the album folder view and the item selector.
 */
@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(),
        MediaPickerSelectBottomItemView.OnCloseListener,
        MediaPickerSelectBottomView.OnBottomClickListener,
        MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
        MediaEncoder.EncodeCallback,
        MediaPickerSelectIntellectBottomView.IntellectBottomCallback, ItemSelector, SelectableProvider,
        AlbumFolderView.AlbumFolderViewCallback {
    lateinit var binding: ActivityBinding
    lateinit var mediaPickerSelectTabPageAdapter: SubjectPagerAdapter
    lateinit var helper: MediaEncoder
    private var cloudView: MediaPickerSelectCloudView? = null
    private var isOpenedOnce = false
    private var sourceId: String? = null

    private var autoSelected = false
    private var cloudVisible = false
    private var isDestroyed = false

    private val itemSelectionRecorder = TaskScheduler()
    var intellectHelper: TemplateEditController? = null
    var choicePosition = 0
    private val albumViewModel by unsafeLazy {
        AlbumViewModelFactory.of(this).create(AlbumInfoViewModel::class.java)
    }
    private val lazyViewState by unsafeLazy {
        ViewModelProvider(this).get(MediaPickerViewState::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister first so that no EventBus handler runs on this activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this)
        isDestroyed = true
        cloudVisible = false
        // The cloud view is released only if it is still showing. A hidden one is left as is.
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.release()
            }
        }
        if (viewModel.isMuseEnabled) {
            handler.removeCallbacks(delayedRunnable)
            // The flag goes false before the queue is cleared and the current task cancelled, so
            // the worker does not pick up another task. The executor is shut down only once.
            val worker = itemSelectionRecorder.worker
            worker.isRunning = false
            worker.queue.tasks.clear()
            worker.currentTask?.cancel()
            if (!worker.executor.isShutdown) {
                worker.executor.shutdown()
            }
            intellectHelper?.let {
                // The preview is stopped and released before its reference is dropped, so the
                // window is not left running unreachable.
                it.previewWindow?.stop()
                it.previewWindow?.onRelease()
                it.previewWindow = null
                it.museEditor = null
            }
            intellectHelper = null
            Log.d("MediaPickerSelect", "intellect: onDestroy onRelease")
        }
    }

    override fun onEncodeStart() {
        // This guard keeps repeated encode starts from stacking a second progress dialog.
        if (!dialogFragment.isDialogShowing) {
            dialogFragment.showSafelyByClassName(supportFragmentManager)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the cloud view is showing, back only hides it and consumes the key. Otherwise
            // default back handling applies.
            cloudView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.hide()
                    postStatusEvent(3)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    public override fun onPause() {
        super.onPause()
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.onPause()
            }
        }
    }


    public override fun onResume() {
        super.onResume()
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.onResume()
                // While the cloud view is showing, it gets the resume and the pingbacks below are
                // skipped.
                return
            }
        }
        if (!viewModel.isPaused) {
            PingbackReporter.sendActionReport("createimport", "22", sourceId = sourceId)
            // Tab position 1 sends an extra Medialibrary report on top of the createimport one.
            if (binding.tabLayout.selectedTabPosition == 1) {
                PingbackReporter.sendActionReport("Medialibrary", "22", sourceId = sourceId)
            }
        }
    }


    override fun notifyChanged() {
        isOpenedOnce = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchMediaLibraryEventMessage(event: MediaLibraryEvent) {
        val info = event.content
        // Events with null content are ignored. favourite() is skipped while a search sync flag is
        // set.
        if (info != null) {
            val mid = info.getMediaId().toString()
            applySearchKeyword(mid, info.getName(), info.getDesc())
            if (!viewModel.isSyncing) {
                viewModel.favourite()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchBodyEventMessage(event: SearchBody) {
        // A null target means the event is for every listener. Otherwise only the targeted
        // activity reacts. The same rule applies to the handlers below.
        if (event.getEventTarget() == null || event.getEventTarget() == this) {
            // Both flags are set before the cloud view opens and the request starts.
            viewModel.isSyncing = true
            viewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            viewModel.requestSearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchFuzzyBodyEventMessage(event: SearchFuzzyBody) {
        if (event.getEventTarget() == null || event.getEventTarget() == this) {
            viewModel.isSyncing = true
            viewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            viewModel.requestFuzzySearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchStarBodyEventMessage(event: SearchStarBody) {
        if (event.getEventTarget() == null || event.getEventTarget() == this) {
            viewModel.isSyncing = true
            viewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            viewModel.requestStarSearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecMaterialsEvent(event: ShowRecMaterialsEvent) {
        if (event.getEventTarget() == null || event.getEventTarget() == this) {
            viewModel.isSyncing = true
            viewModel.isRefreshing = true
            showCloudView(true, "", true)
            viewModel.callbackRecMaterial(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecSubMaterialsEventMessage(event: ShowSubRecMaterialsEvent) {
        if (event.getEventTarget() == null || event.getEventTarget() == this) {
            viewModel.isSyncing = true
            viewModel.isRefreshing = true
            showCloudView(true, event.getSubareaTitle(), true)
            viewModel.callbackSubRecMaterial(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun swapSelectItems(event: IntPair) {
        // Both indices must be within selectedItemList, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(viewModel.selectedItemList, event.fromIndex, event.toIndex)
    }

    override val totalSize: Long
        get() = viewModel.getLastUpdateTime()

    fun applySearchKeyword(net: String, title: String, desc: String) {
        viewModel.netlibId = net
        showCloudView(needPingback = false, cloudTitle = title, animate = true, desc = desc)
        viewModel.updateSearchEvent(MediaLibraryEvent())
        viewModel.requestData(true)
    }

    fun ensureTemplateReady(index: Int, listener: SelectionListener?) {

        var matched = false
        // A match needs both texts non-empty. A template in the live list must have a URL equal to
        // titleText and a local path. Without one, the prefs cache under "short_video_template_" +
        // tag must hold tag + title. For example, tag "t1" and title "v2" read key
        // "short_video_template_t1" and need the value "t1v2".
        if (viewModel.tagText.isNotEmpty() && viewModel.titleText.isNotEmpty()) {
            val templeteId = viewModel.tagText
            val version = viewModel.titleText
            val value = viewModel.getTempleteLiveList().value
            val temple = value?.firstOrNull() { TextUtils.equals(it.templateId, templeteId) }
            if (temple != null) {
                matched = TextUtils.equals(temple.templateUrl, version) && temple.localPath.isNotEmpty()
            } else {
                val cache = getStringPref(this, "short_video_template_" + viewModel.tagText, "")
                matched = !cache.isNullOrEmpty() && cache == (viewModel.tagText + viewModel.titleText)
            }
        }
        // reqType 15 skips opening even when nothing matched, but still falls back to opening
        // below if template.json reads empty.
        if (!matched && viewModel.templeteCallback?.reqType != 15) {
            TemplateUtils.openTemplate(index, viewModel.titleText, viewModel.getResourceDir(), listener)
        } else {
            binding.loadingView.visibility = View.GONE
            val tmplContent = TemplateUtils.readTemplateFile(viewModel.getTempletePath(viewModel.tagText) + "/template.json")
            if (TextUtils.isEmpty(tmplContent)) {
                TemplateUtils.openTemplate(index, viewModel.titleText, viewModel.getResourceDir(), listener)
            } else {
                listener?.onIndexChanged(index)
            }
        }
    }

    override fun close() {
        // This does nothing unless the album list is showing. After hiding it, the current tab's
        // expand state is reset.
        binding.albumFolderContainer.run {
            if (hasAlbums()) {
                hideAlbums()

                val tabLayout = binding.tabLayout
                val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                val view = tab?.customView
                if (view is AlbumTabView) {
                    view.setExpanded(false)
                }
            }
        }
    }

    override fun select(item: Item) {
        removeSelectedItem(item, false)
    }

    override val selectedItems: ArrayList<Item>
        get() = viewModel.selectedItemList

    override fun indexOf(item: Item) = selectionIndexOf(item)

    override fun onStatusChanged(status: Int) {
        // status is used as an index and must be within the template data list. Exactly one entry
        // ends selected, with its item and video path cleared.
        for (data in viewModel.getTempleteDataList()) {
            data.setSelect(false)
        }
        viewModel.getTempleteDataList()[status].setSelect(true)
        viewModel.getTempleteDataList()[status].item = null
        viewModel.getTempleteDataList()[status].video.path = null
        choicePosition = status
        if (viewModel.hasTemplate()) {
            binding.intellectBottomView.removeItem(choicePosition)
            binding.intellectBottomView.setEmptyStateVisible(false)
        }

        postStatusEvent(0)
    }


    companion object {

        fun addBusinessTabs(activity: MediaPickerSelectActivity, list: ArrayList<BusinessTabData>) {
            // Locks on the activity so concurrent callers do not interleave inserts into the two
            // tab lists.
            synchronized(activity) {
                var businessTabIndex = 0
                // Only displayable tabs take an id. With [hidden, shown, shown], the shown ones
                // get 6 and 7. Each id must appear in selectedIds and have an entry in tabNames.
                for (i in 0..list.size - 1) {
                    val businessTab = list[i]
                    if (businessTab.displayable) {
                        val model = activity.viewModel
                        // business tab ids start at 6
                        val tabIndex = 6 + businessTabIndex
                        val tab = MediaPickerTabVO.create(tabIndex, model.tabNames[tabIndex])
                        val businessTabPos = model.selectedIds.indexOf(tabIndex)
                        // Both lists get the tab at the same position so they stay aligned. The
                        // adapter is notified once, after the loop.
                        model.videoDataList.add(businessTabPos, tab)
                        tab.extraData = businessTab
                        activity.mediaPickerSelectTabPageAdapter.items.add(businessTabPos, tab)
                        businessTabIndex++
                    }
                }
                activity.mediaPickerSelectTabPageAdapter.notifyDataSetChanged()
                activity.notifyTabsChanged()
            }
        }

        fun onCloudFlagChanged(activity: MediaPickerSelectActivity, enable: Boolean) {
            // This is a no-op when no cloud view exists yet.
            activity.cloudView?.run {
                setCloudFlag(enable)
            }
        }
    }
}
