package com.iqiyi.fry.mediapicker.internal.ui.select

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.analytics.PingbackReporter
import app.android.showToast
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.editor.MediaEncoder
import app.feed.share.StateLayout
import app.media.source.SelectableProvider
import app.mediapicker.select.SelectionListener
import app.mediapicker.select.TemplateCheckCoroutine
import app.mediapicker.select.host.AlbumFolderView
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.material.SearchData
import app.ui.binding.ActivityBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem
import kotlinx.coroutines.launch
import kotlin.random.Random

@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener, MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener, MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, ItemSelector, SelectableProvider, AlbumFolderView.AlbumFolderViewCallback {
    private lateinit var binding: ActivityBinding
    private val selectedItems: ArrayList<Item> = ArrayList()
    private var cloudView: MediaPickerSelectCloudView? = null
    private var sourceId: String? = null
    private var choicePosition = 0

    private var pendingFragment: SelectionListener? = null
    private var autoSelected: Boolean = false
    private val fragmentHolder: SelectionListener

    /**
     * Delivers the result to this fragment first, then depth-first to every nested child fragment,
     * so fragments hosted inside other fragments also receive it.
     */
    fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val children = fragment.childFragmentManager.fragments
        for (childFragment in children) {
            if (childFragment == null) {
                continue
            }
            dispatchActivityResult(childFragment, requestCode, resultCode, data)
        }
    }

    fun removeSelectedItem(item: Item, fromBottomBar: Boolean) {
        if (!viewModel.isPaused) {
            PingbackReporter.sendBlockShow(getPageName(), "bar", "0", "clipcancel", null, null, null, sourceId, null, null)
        }
        if (viewModel.selectedItems.contains(item)) {
            // The index must be read before the item is removed from the list below, because the
            // bottom views remove by the item's position in the list as it is now.
            val index = indexOfSelectedItem(item)
            if (viewModel.isMuseEnabled) {
                binding.stateBottom.removeItem(index)
                refreshSelection()
            } else if (!viewModel.isSearching && !viewModel.isPreviewing && !viewModel.isNetworkAvailable) {
                binding.bottomView.removeItem(index)
            } else {
                binding.emptyBottom.showEmptyState()
            }
            viewModel.selectedItems.remove(item)
        }

        if (!viewModel.hasTemplate()) {
            // 2 marks a removal from the bottom bar and 1 a removal from anywhere else.
            postStatusEvent(if (fromBottomBar) 2 else 1)
            cloudView?.notifySelectionChanged()
        }
        // Re-applies the last template entry while loading, and is skipped when the list is empty
        // so no index of -1 is passed.
        if (viewModel.isLoading) {
            val last = viewModel.templeteDataList.size - 1
            if (last >= 0) {
                onStatusChanged(last)
            }
        }
    }

    override fun onItemClosed(item: Item?) {
        if (item != null) {
            removeSelectedItem(item, true)
        }
    }

    fun loadTemplateInfo(position: Int, listener: SelectionListener?) {
        val pickerModel = viewModel
        // Picks one template and stores its position in templetePageCount. Sets state 2 and
        // prepares it when one is found, or state 1 when the list is empty.
        fun onTemplateInfoLoaded(info: ArrayList<TempleteInfoItem>) {
            val pickerModel = viewModel
            // Prefer the current muse template, then the requested material ids, then stored templates, else a random one
            val templateInfo = if (info.isEmpty()) {
                null
            } else run findTemplate@{
                val museTemplate = pickerModel.museTemplate
                // The first entry whose templateId equals the muse template id wins. A muse id
                // that does not parse as a Long never matches, so the search falls through.
                if (museTemplate != null) {
                    val last = info.size - 1
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            val index = i++
                            val item = info[index]
                            val tid = museTemplate.id.toLongOrNull()
                            if (tid != null && tid == item.templateId) {
                                pickerModel.templetePageCount = index
                                return@findTemplate info[index]
                            }
                            if (i > last) {
                                break
                            }
                        }
                    }
                }
                // A null or empty id list is skipped. Otherwise the first entry whose id is in the
                // list wins.
                val museMaterialIds = pickerModel.materialIds?.takeIf { it.isNotEmpty() }
                if (museMaterialIds != null) {
                    info.forEachIndexed { index, item ->
                        if (museMaterialIds.contains(item.templateId.toString())) {
                            pickerModel.templetePageCount = index
                            return@findTemplate info[index]
                        }
                    }
                }
                val resultList = ArrayList<TempleteInfoItem>()
                // A stored template counts only if both its id and its URL match an entry.
                pickerModel.templeteLiveList.value?.forEach { album ->
                    info.firstOrNull { item -> TextUtils.equals(item.templateId.toString(), album.templateId) && TextUtils.equals(item.templateUrl, album.templateUrl) }.let {
                        if (it != null) {
                            resultList.add(it)
                        }
                    }
                }
                if (resultList.isNotEmpty()) {
                    val item = resultList[Random.nextInt(resultList.size)]
                    // The item was taken from info, so indexOf finds it and never returns -1 here.
                    pickerModel.templetePageCount = info.indexOf(item)
                    item
                } else {
                    // info is known to be non-empty at this point, so nextInt gets a positive
                    // bound.
                    val index = Random.nextInt(info.size)
                    pickerModel.templetePageCount = index
                    info[index]
                }
            }
            if (templateInfo != null) {
                fragmentState.state = 2
                val model = viewModel
                model.tagText = templateInfo.templateId.toString()
                model.titleText = templateInfo.templateUrl
                ensureTemplateReady(position, listener)
            } else {
                binding.stateBottom.setState(2)
                fragmentState.state = 1
            }
        }

        // A failed load ends in the same state as finding no template.
        fun onTempleteLoaded() {
            binding.stateBottom.setState(2)
            fragmentState.state = 1
        }
        val info = pickerModel.templeteInfoList
        // Loads asynchronously only when nothing is cached. A cached list is used at once.
        if (info.isNullOrEmpty()) {
            pickerModel.viewModelScope.launch(block = TemplateCheckCoroutine(pickerModel, ::onTemplateInfoLoaded, ::onTempleteLoaded, null))
        } else {
            onTemplateInfoLoaded(info)
        }
    }

    override fun onDownloadRequested(item: Item) {
        viewModel.downloadItem(this, item, null)
    }

    override fun onProgressChanged(position: Int) {
        // Only one entry is selected at a time. position must be a valid index, or the access
        // below throws.
        viewModel.templeteDataList.forEach { data ->
            data.isSelect = false
        }
        viewModel.templeteDataList[position].isSelect = true
        choicePosition = position
        binding.templeteBottom.removeItem(position)
    }

    override fun onTemplateRetry() {
        // Resets to state 0 before the retry is posted.
        fragmentState.state = 0
        handler.post(templateRunnable)
    }

    companion object {
        fun onCloseClicked(activity: MediaPickerSelectActivity, view: View) {
            val viewModel = activity.viewModel
            val callback = viewModel.templeteCallback
            // && binds tighter than ||, so this reads as a non-null callback with reqType 14 or
            // 15.
            if (callback != null && callback.reqType == 14 || callback != null && callback.reqType == 15) {
                val intent = Intent()
                if (activity.viewModel.hasTemplate()) {
                    // Template mode returns the template list together with the chosen position.
                    // Otherwise the selected items are returned.
                    intent.putParcelableArrayListExtra("key_param_materials", activity.viewModel.templeteDataList)
                    intent.putExtra("choicePosition", activity.choicePosition)
                } else {
                    intent.putParcelableArrayListExtra("key_param_materials", activity.viewModel.selectedItems)
                }
                intent.putExtra("key_activity_back", 17)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {

                // The close event goes under a different page name for single, non-muse picking.
                if (!activity.viewModel.isMuseEnabled && !activity.viewModel.isMultiSelect) {
                    PingbackReporter.sendBlockShow("createimport", "block", "0", "close", null, null, null, activity.sourceId, null, null)
                } else {
                    PingbackReporter.sendBlockShow("wechatvideoimport", "block", "0", "close", null, null, null, activity.sourceId, null, null)
                }
                var downloaded = false
                viewModel.run {
                    if (isAlbumTemplate) {

                    } else if (isMuseTemplate) {
                        viewModel.templeteDataList.forEach {
                            if (it.item != null && !it.item!!.isLocal) {
                                downloaded = true
                            }
                        }
                    } else {
                        viewModel.selectedItems.forEach {
                            if (!it.isLocal) {
                                downloaded = true
                            }
                        }
                    }

                }
                if (downloaded) {
                    activity.finish()
                } else {
                    activity.finish()
                }
            }

        }

        fun onCurrentTabChanged(activity: MediaPickerSelectActivity, integer: Int) {
            activity.binding.viewPager.setCurrentItem(integer, false)
        }

        fun onFavoriteResult(activity: MediaPickerSelectActivity, b: Boolean) {
            if (b) {
                activity.showToast("已收藏至我的素材库")
            } else {
                activity.showToast("收藏失败")
            }
        }

        fun onCloudSearchResult(activity: MediaPickerSelectActivity, g: Pair<ArrayList<*>, SearchItemInfo>?) {
            val cloud = activity.cloudView ?: return
            val (items, searchItemInfo) = g ?: return
            // The empty state is shown only when there are no items and the recommendation load
            // failed. An empty result on its own still goes to setItems.
            if (items.size <= 0 && activity.viewModel.recMaterialFailed) {
                cloud.showEmptyState()
                return
            }
            cloud.hideEmptyState()
            // The second argument means "no more pages".
            cloud.setItems(items, !activity.viewModel.hasMoreRec, searchItemInfo)
        }

        fun onTemplateReady(activity: MediaPickerSelectActivity, s: SearchData) {
            // May be called from a background thread, so the search result is applied on the UI
            // thread.
            activity.runOnUiThread {
                onSearchResult(activity, s)
            }
        }

        fun highlightTab(activity: MediaPickerSelectActivity, g: Pair<SearchData?, SearchItemInfo>?) {
            val cloud = activity.cloudView ?: return
            // A null pair means the search failed. Both failure and an empty result end the
            // search.
            if (g == null) {
                cloud.showLoadFailed()
                activity.defaultNetworkInfo.finishSearch()
                return
            }
            val (item, searchItemInfo) = g
            if (item != null && item.list.size > 0) {
                cloud.setItems(item.list, !item.hasMore, searchItemInfo)
            } else {
                cloud.showNoData()
                activity.defaultNetworkInfo.finishSearch()
            }
        }

        fun onSubNumChanged(activity: MediaPickerSelectActivity, integer: Int) {
            val cloud = activity.cloudView ?: return
            cloud.setSubNum(integer)
        }

        fun onMaterialsUpdated(activity: MediaPickerSelectActivity, list: MutableList<Item>) {
            if (activity.viewModel.hasTemplate() && !activity.autoSelected) {
                // The flag is set before the editable check, so auto-selection is tried at most
                // once, and an editable template turns it off for good.
                activity.autoSelected = true
                if (activity.viewModel.isEditable) {
                    return
                }
                activity.ensureTemplateReady(0, activity.fragmentHolder)
                activity.pendingFragment = activity.fragmentHolder
            }
        }

        fun onCloudLoadingChanged(activity: MediaPickerSelectActivity, b: Boolean) {
            val cloud = activity.cloudView ?: return
            cloud.setLoading(b)
        }

        fun onRecStateChanged(activity: MediaPickerSelectActivity, resource: Resource<List<*>>) {
            val cloud = activity.cloudView ?: return
            when (resource.status) {
                LoadStatus.SUCCESS -> {
                    cloud.setRecState(StateLayout.State.Content.instance)

                    // Success with null data leaves the list showing its content unchanged.
                    val d = resource.data ?: return
                    // The empty state appears only when the adapter also holds nothing, so an
                    // empty later page keeps the earlier items visible.
                    if (d.isEmpty() && cloud.recAdapter.isEmpty()) {
                        cloud.setRecState(StateLayout.State.Empty.instance)
                        return
                    }
                    cloud.appendRecItems(d)
                }
                LoadStatus.ERROR -> {
                    cloud.setRecState(StateLayout.State.Error.instance)
                }
                LoadStatus.LOADING -> {
                    cloud.setRecState(StateLayout.State.Loading.instance)
                }
                LoadStatus.NO_MORE -> {
                    cloud.setRecState(StateLayout.State.Content.instance)

                    // The last page is appended before paging is marked as finished.
                    resource.data?.let { cloud.appendRecItems(it) }
                    cloud.setRecNoMore(true)
                }
                else -> {
                }
            }
        }
    }
}
