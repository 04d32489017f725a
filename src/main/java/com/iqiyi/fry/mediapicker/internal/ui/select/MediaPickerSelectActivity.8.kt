package com.iqiyi.fry.mediapicker.internal.ui.select

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import com.iqiyi.fry.template.TemplatePreviewActivity
import com.iqiyi.muses.data.template.AlbumTemplateBean
import com.iqiyi.muses.template.CommonUtils
import com.iqiyi.jiandan.R
import app.android.showToast
import app.analytics.PingbackReporter
import app.editor.MediaEncoder
import app.feed.share.StateLayout
import app.ui.dialog.ConfirmDialog
import app.ui.binding.ActivityBinding
import app.search.material.MediaLibraryEvent
import app.search.material.ShowSubRecMaterialsEvent
import app.media.source.SelectableProvider
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.mediapicker.select.host.AlbumFolderView
import app.core.account.passport.util.ToastUtils2
import kotlinx.coroutines.launch

// This file is one section of the activity class. It covers starting the encoding of
// selected items, opening template previews from their results, and showing and
// hiding the cloud material view. The members below are declared in other sections
// and are used here:
// fun getProgressDialog()
// fun getViewModel(): MediaPickerSelectViewModel
// fun getMuseEditor()
// fun postStatusEvent(status: Int)
@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener,
    MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
    MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, ItemSelector,
    SelectableProvider, AlbumFolderView.AlbumFolderViewCallback {
    lateinit var binding: ActivityBinding
    // 编码帮助类
    lateinit var jdMediaEncoder: MediaEncoder
    var cloudView: MediaPickerSelectCloudView? = null
    var sourceId: String? = null
    var flag = false
    var choicePosition = 0
    val cloudCallbacks = CloudCallbacks()
    val provider = MediaSourceProvider(this)

    fun startEncoding(selectedItems: ArrayList<Item>, encoderListener: MediaEncoder.EncodeCallback) {
        val size = selectedItems.sumOf { it.size }
        val manager = getViewModel().storageManager
        // The check asks for three times the combined item size in free space, so 100 MB of
        // selected items needs 300 MB free in directory 1. On failure only the dialog shows, and
        // no callback is set and no encoding starts.
        if (!manager.hasEnoughSpace(manager.getDir(1).path, size * 3)) {
            ConfirmDialog.createWithResIds(
                R.string.select_storage_not_enough, R.string.select_storage_hint,
                positiveTextRes = R.string.select_i_know, negativeTextRes = 0,
                positiveTextColor = R.color.color_main
            ).show(supportFragmentManager, "Dialog")
            return
        }
        // The listener is set before startEncode so that every result reaches the current caller.
        jdMediaEncoder.callback = encoderListener
        jdMediaEncoder.startEncode(this, selectedItems)
    }

    fun onAlbumTemplateGenerated(bean: AlbumTemplateBean, code: String?, message: String?) {
        // runOnUiThread posts to the UI thread, or runs at once when already on it, so the dialog
        // and the activity start always run there.
        runOnUiThread { openAlbumTemplatePreview(code, bean) }
    }

    fun openAlbumTemplatePreview(code: String?, bean: AlbumTemplateBean) {
        // dismissAllowingStateLoss lets the dialog close even after the activity state has been
        // saved.
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismissAllowingStateLoss()
        }
        // Only the code "A00000" opens the preview. A null or any other code shows a toast and
        // keeps this screen.
        if ("A00000" == code) {
            val intent = Intent(this, TemplatePreviewActivity::class.java)
            // This requires materials to hold at least one item, or indexing the first one throws.
            intent.putExtra("template_video", getViewModel().materials[0].path)
            intent.putExtra("albun_bean", CommonUtils.toJson(bean))
            intent.putExtra("template_position", getViewModel().templatePosition)
            intent.putParcelableArrayListExtra("key_param_materials", getViewModel().materials)
            startActivity(intent)
            // Finishing here means that going back from the preview skips this picker.
            finish()
        } else {
            showToast("\u89c6\u9891\u751f\u6210\u5931\u8d25")
        }
    }

    fun onTemplateGenerated(code: String?, message: String?) {
        runOnUiThread { openTemplatePreview(code) }
    }

    fun openTemplatePreview(code: String?) {
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismissAllowingStateLoss()
        }
        if ("A00000" == code) {
            val intent = Intent(this, TemplatePreviewActivity::class.java)
            intent.putExtra("template_desc", getViewModel().getTemplateDesc())
            intent.putExtra("template_type", 1)
            intent.putExtra("template_id", getViewModel().templateId)
            intent.putExtra("template_name", getViewModel().templateName)
            intent.putExtra("template_cover_url", getViewModel().templateCoverUrl)
            intent.putExtra("template_path_list", getViewModel().getTemplatePathList())
            intent.putParcelableArrayListExtra("key_param_materials", getViewModel().materials)
            startActivity(intent)
            finish()
        } else {
            showToast("\u89c6\u9891\u751f\u6210\u5931\u8d25")
        }
    }

    fun highlightTab(tab: TabLayout.Tab?) {
        val view = tab?.customView?.findViewById<ImageView>(R.id.tabImgView)
        view?.apply{setAlpha(1f)}
    }

    fun showCloudView(
        isFavourite: Boolean = false,
        replaceMaterialId: String? = null,
        fromReplace: Boolean = false,
        replaceEvent: String? = null
    ) {
        // The report is sent only for the favourite entry while isPaused is false.
        if (isFavourite && !getViewModel().isPaused) {
            PingbackReporter.sendActionReport("Mediaresult", "22", sourceId = sourceId)
        }
        // Any earlier cloud view is dropped first, so the container holds at most one.
        binding.cloudContainer.removeAllViews()
        binding.cloudContainer.visibility = View.VISIBLE
        cloudView = MediaPickerSelectCloudView(this).apply {
            setRecommendLib(getViewModel().isPaused)
            setTemplateReplace(getViewModel().isLoading)
            initReplace(fromReplace, getViewModel().isSyncing, replaceEvent)
            setReplaceMaterialId(replaceMaterialId)
            initTemplate(getViewModel().hasTemplate(), this@MediaPickerSelectActivity, getViewModel().isSearching)
            initSelector(getViewModel().hasTemplate(), this@MediaPickerSelectActivity)
            setCurrentMediaCallBack(object: MediaPickerSelectCloudView.CurrentMediaCallBack {
                override fun onFavorite(info: SearchItemInfo) {
                    // When the user is not logged in, the favourite tap does nothing.
                    if (ToastUtils2.isLogin()) {
                        // netlibId is passed only while syncing and not refreshing.
                        if (getViewModel().isSyncing && !getViewModel().isRefreshing) {
                            getViewModel().materialFavorited(info.id, getViewModel().netlibId)
                        } else {
                            getViewModel().materialFavorited(info.id)
                        }
                    }
                }
            })
            setMediaLibCallBack(CloudViewListener(this, this@MediaPickerSelectActivity))
            setSearchDataListener(object: MediaPickerSelectCloudView.SearchCallback {
                override fun loadMore() {
                    if (getViewModel().hasMoreRec)  {
                        getViewModel().apply {
                            // Paging resumes from whatever request is pending. Any other type, or
                            // null, loads nothing.
                            when (val data = pendingData) {
                                is SearchFuzzyBody -> {
                                    // index and size are written before the launch, so the request
                                    // asks for page recPage.
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        loadFuzzySearch()
                                    }
                                }
                                is SearchBody -> {
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        loadSearch()
                                    }
                                }
                                is SearchStarBody -> {
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        loadStarSearch()
                                    }
                                }
                                is ShowSubRecMaterialsEvent -> {
                                    val id = data.subareaId
                                    viewModelScope.launch {
                                        loadSubMaterials(id)
                                    }
                                }
                                is MediaLibraryEvent -> {
                                    // false here, unlike true in retry, separates a next-page
                                    // request from a retry.
                                    requestRecMaterial(false)
                                }
                            }
                        }
                    }
                }

                override fun getKeyword(): String {
                    // Every type other than these three, and a null hotWord, give an empty
                    // keyword.
                    return with(getViewModel().pendingData) {
                        when (this) {
                            is SearchFuzzyBody -> keyword
                            is SearchBody -> hotWord ?: ""
                            is SearchStarBody -> starName
                            else -> ""
                        }
                    }
                }
                override fun close() {
                    // When busy, the screen returns its add and remove lists as the result and
                    // closes. The lists are null if cloudView is already null.
                    if (getViewModel().isBusy) {
                        val intent = Intent()
                        if (getViewModel().hasFavourite) {
                            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE", true)
                        }
                        intent.putParcelableArrayListExtra(
                            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE",
                            cloudView?.getToRemoveItems())
                        intent.putParcelableArrayListExtra(
                            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD",
                            cloudView?.getToAddItems())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Paging and sync state are reset, so the next cloud view starts again at
                        // page 0.
                        getViewModel().isRefreshing = false
                        getViewModel().isSyncing = false
                        getViewModel().recPage = 0
                        getViewModel().hasMoreRec = false
                        postStatusEvent(3)
                        val currentPos = binding.tabLayout.selectedTabPosition
                        if (currentPos == 1 && !getViewModel().isPaused) {
                            PingbackReporter.sendActionReport("Medialibrary", "22", sourceId = sourceId)
                        }
                        binding.cloudContainer.removeAllViews()
                        binding.cloudContainer.visibility = View.GONE
                        // The bottom bar comes back only when isShowingBar is true, not in every
                        // case.
                        binding.bottomBar.visibility =  (if (getViewModel().isShowingBar) View.VISIBLE else View.GONE)
                        binding.contentView.visibility = View.VISIBLE
                        // Clearing the reference keeps later calls from reaching the removed view.
                        cloudView = null
                    }
                }
            })
            setRecDataListener(object: MediaPickerSelectCloudView.RecDataListener {
                override fun loadMore() {
                    getMuseEditor().load()
                }

                override fun retry() {
                    // The loading state is shown before any request is made.
                    setRecState(StateLayout.State.Loading.instance)
                    if (getViewModel().pendingData is MediaLibraryEvent)  {
                        getViewModel().requestRecMaterial(true)
                        // Favourites reload only when not syncing and logged in.
                        if (!getViewModel().isSyncing) {
                            if (ToastUtils2.isLogin()) {
                                getViewModel().favourite()
                            }
                        }
                    } else {
                        // The reset comes before load, so the retry starts from the beginning.
                        getMuseEditor().reset()
                        getMuseEditor().load()
                    }
                }

            })
        }.also { cloud ->
            binding.bottomBar.visibility = View.GONE
            // The cloud view fills the container. The bottom bar is hidden before it is added and
            // the content after.
            binding.cloudContainer.addView(cloud,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            binding.contentView.visibility = View.GONE
        }
    }
}
