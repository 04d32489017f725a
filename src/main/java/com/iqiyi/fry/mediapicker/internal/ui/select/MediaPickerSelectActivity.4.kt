package com.iqiyi.fry.mediapicker.internal.ui.select


import app.di.AppComponent2
import app.mediapicker.select.ReqBusinessTabInfoCoroutine
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.mediapicker.data.PlotOneKeyReqData
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.quick.advance.SearchRequest
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.core.account.bridge.utils.ToastUtils2
import app.fry.JDAppDelegate
import app.di.AppComponent2.SubcomponentFactoryImpl
import app.di.AppComponent2.SubcomponentImpl
import app.editor.MediaEncoder
import app.analytics.PingbackReporter
import media.picker.data.MediaPickerReqData
import media.picker.data.MediaPickerTabVO
import app.media.model.Selectable
import app.media.source.SelectableProvider
import app.mediapicker.select.LibraryHolder
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.PreviewSurfaceCallback
import app.mediapicker.select.StarSelectListener
import app.mediapicker.select.StickerPickListener
import app.mediapicker.select.SubjectPagerAdapter
import app.mediapicker.select.TabSelectListener
import app.mediapicker.select.host.AlbumFolderView
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.advanced.AdvancedSearchFragment
import app.core.creator.view.setDrawableRes
import app.settings.ViewModelFactory
import app.ui.binding.ActivityBinding

@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener,
    MediaPickerSelectBottomView.OnBottomClickListener, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
    MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, ItemSelector,
    SelectableProvider, AlbumFolderView.AlbumFolderViewCallback {

    private lateinit var binding: ActivityBinding

    private lateinit var albumViewModel: Lazy<MediaPickerSelectViewModel>

    private var dataSource: Selectable? = null

    var helper: MediaEncoder? = null

    var isAddMode = false

    var isOpenedOnce = false

    lateinit var tabPageAdapter: SubjectPagerAdapter

    var sourceId: String? = null

    var presenterFactory: ViewModelFactory? = null

    var cloudVisible: Boolean = false

    var showBottomBar: Boolean = true

    var showCloudTab: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, which recreates saved fragments, so they are
        // non-null from that point on.
        dataSource = (JDAppDelegate.getInstance(application).lazyService.value as SubcomponentFactoryImpl).createSubcomponent()
        presenterFactory = (dataSource as SubcomponentImpl).outer.viewModelFactoryProvider.get()

        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        isOpenedOnce = false
        EventBus.getDefault().register(this)
        // The window background is removed, so only the content layout is drawn.
        window.setBackgroundDrawable(null)
        // handle arguments
        (intent)?.run {
            // This is null when the extra is absent.
            pickerModel().templeteDataList = getParcelableArrayListExtra("com.iqiyi.fry.mediapicker.common.media_picker_ai_lib_data_key")
            if (hasExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key")) {
                pickerModel().activityParam = getParcelableExtra<JdActivityParam>("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key")
            }
            // A missing extra gives 0, and a missing sort key gives "".
            pickerModel().maxCount = getIntExtra("mix_clip_select", 0)
            pickerModel().sortKey = getStringExtra("mix_clip_select_data") ?: ""
            // as? yields null for a missing or differently typed extra, and then the whole request
            // block is skipped.
            val requestData = getSerializableExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key") as? MediaPickerReqData
            requestData?.run {
                pickerModel().keyword = hasTags
                pickerModel().isRetrying = isHotSearch
                pickerModel().startTime = solicitActivityId
                pickerModel().templeteCallback = requestData
                pickerModel().isEditable = pickForResult
                pickerModel().isShowingBar = showCaptureEntrance
                pickerModel().lastUpdateTime = intellectReplaceTime
                pickerModel().currentFilter = mediaLibrary
                // isBusy is true exactly when a media library filter was passed. Later it triggers
                // applySearchKeyword and the favourite request.
                pickerModel().isBusy = (pickerModel().currentFilter != null)
                pickerModel().isSyncing = isMyMediaLibrary
                pickerModel().isPaused = isRecommendLib

                defaultTab?.let { pickerModel().currentTempleteId = it.toInt() }
                templateData?.run {

                    pickerModel().tagText = templateId
                    pickerModel().subtitleText = templateName ?: ""
                    pickerModel().titleText = templateUrl ?: ""
                    pickerModel().descriptionText = templateCoverUrl ?: ""
                    templateVideo?.apply {
                        // The list is reset so it holds only the template video. That video's
                        // local path and thumbnail are cleared, it is marked non-cloud and its
                        // type is set to 0.
                        if (pickerModel().videoList == null) {
                            pickerModel().videoList = ArrayList()
                        } else {
                            pickerModel().videoList?.clear()
                        }
                        path = null
                        thumbnail = null
                        isYunVideo = false
                        itemType = 0
                        pickerModel().videoList?.add(this)
                    }
                    pickerModel().pageIndex = templatePosition
                    templateBusiness?.run {
                        pickerModel().templateBusiness = this.toInt()
                    }
                }
                intellectTemplateIds?.run {
                    // Ids are split on commas and trimmed, so "a, b" becomes ["a", "b"]. An empty
                    // string gives one empty id.
                    pickerModel().materialIds = this.split(",").map {
                        it.trim()
                    }.toMutableList() as ArrayList<String>
                }
                pingBackS2?.run {
                    pickerModel().searchKeyword = this
                }
                // tabList is cleared first, so the tabs are rebuilt from scratch and not appended.
                pickerModel().tabList.clear()
                // the request type decides which tab ids are offered
                val codes: ArrayList<Int> = when (reqType) {
                    // Request types 0 and 8 offer the same ids. Any type not listed, such as 13,
                    // falls back to ids 0 and 1.
                    0 -> arrayListOf(4, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    1 -> {
                        pickerModel().isPreviewing = true
                        arrayListOf(1)
                    }
                    2 -> {
                        pickerModel().isPreviewing = true
                        pickerModel().isCached = true
                        arrayListOf(1)
                    }
                    3 -> {
                        pickerModel().isNetworkAvailable = true
                        arrayListOf(0)
                    }
                    4 -> {
                        // Request type 4 turns on multi-select when picking for result, and muse
                        // mode otherwise. The two are never both set here.
                        if (pickerModel().isEditable) {
                            pickerModel().isMultiSelect = true
                        } else {
                            pickerModel().isMuseEnabled = true
                        }
                        arrayListOf(0, 1)
                    }
                    5 -> {
                        pickerModel().isEditing = true
                        arrayListOf(3, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    }
                    6 -> {
                        when (pickerModel().templateBusiness) {
                            1 -> {
                                pickerModel().isMuseTemplate = true
                            }
                            3 -> {
                                pickerModel().isAlbumTemplate = true
                                pickerModel().isTempleteSelected = true
                            }
                        }
                        // The album template business (3) shows only tab 1. Other template
                        // businesses also get tabs 2 and 0.
                        if (pickerModel().isAlbumTemplate) {
                            arrayListOf(1)
                        } else {
                            arrayListOf(2, 0, 1)
                        }
                    }
                    7 -> {
                        pickerModel().isSearching = true
                        arrayListOf(4, 2, 0, 1)
                    }
                    8 -> arrayListOf(4, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    9 -> {
                        pickerModel().tabNames.put(2, "选择素材")
                        arrayListOf(5)
                    }
                    10 -> arrayListOf(0, 1)
                    11 -> {
                        pickerModel().isLoading = true
                        // If isIntellectTemplate is null, neither isMultiSelect nor isMuseEnabled
                        // is set by this block.
                        pickerModel().templeteCallback?.templateData?.let {
                            it.isIntellectTemplate?.let { it1 ->
                                if (pickerModel().isEditable) {
                                    pickerModel().isMultiSelect = it1
                                } else {
                                    pickerModel().isMuseEnabled = it1
                                }
                            }
                        }
                        when (pickerModel().templateBusiness) {
                            1 -> {
                                pickerModel().isMuseTemplate = true
                            }
                            3 -> {
                                pickerModel().isAlbumTemplate = true
                                pickerModel().isTempleteSelected = true
                            }
                        }
                        // When muse or multi-select is on, tab 2 is dropped and only 0 and 1
                        // remain.
                        if (pickerModel().isAlbumTemplate) {
                            arrayListOf(1)
                        } else if (!pickerModel().isMuseEnabled && !pickerModel().isMultiSelect) {
                            arrayListOf(2, 0, 1)
                        } else {
                            arrayListOf(0, 1)
                        }
                    }
                    // The custom tabs are copied, so removing id 2 below cannot change the list
                    // held by templeteCallback.
                    12 -> ArrayList(pickerModel().templeteCallback?.customTabs ?: arrayListOf(0, 1))
                    14 -> {
                        pickerModel().tabNames.put(2, "分类专区")
                        arrayListOf(5)
                    }
                    15 -> {
                        pickerModel().isMuseTemplate = true
                        pickerModel().tabNames.put(2, "分类专区")
                        arrayListOf(5)
                    }
                    else -> arrayListOf(0, 1)
                }
                // selectedIds is the same list as codes, so the removal of id 2 below changes
                // both.
                pickerModel().selectedIds = codes

                if (codes.contains(2)) {
                    val library = LibraryHolder.getCurrentSelectedLibrary()
                    // Tab 2 is kept when no library is selected or the library's switch equals
                    // "SimianArmy", and removed otherwise.
                    val isNileSwitch = library == null || library.materialSwitch == "SimianArmy"
                    if (!isNileSwitch) {
                        pickerModel().selectedIds.remove(2)
                    }
                }
                // Ids 6 to 13 stay in selectedIds but never become tabs. For request type 0 with
                // tab 2 kept, the tabs are 4, 2, 0 and 1.
                val neededIds =
                    pickerModel().selectedIds.filter {
                        it !in 6..13
                    }
                neededIds.forEach {
                    // The tab name is null when tabNames has no entry for the id.
                    val mediaPickerTabVO = MediaPickerTabVO.create(it, pickerModel().tabNames[it])
                    pickerModel().tabList.add(mediaPickerTabVO)
                }
                // This must run after tabList is rebuilt.
                pickerModel().updateSelectedIndex()
                // Business tab info is fetched off the main thread, only when tab 6 was requested
                // and no library filter was passed.
                if (pickerModel().selectedIds.contains(6) && !pickerModel().isBusy) {
                    pickerModel().viewModelScope.launch(Dispatchers.IO) {
                        ReqBusinessTabInfoCoroutine(pickerModel()).run()
                    }
                }
            }

            // These extras are read whether or not request data was passed.
            pickerModel().plotOneKeyRequest = getParcelableExtra<PlotOneKeyReqData>("com.iqiyi.fry.mediapicker.common.media_picker_plot_one_key_req_data_key")

            pickerModel().currentSearchItem = getParcelableExtra<SearchItemInfo>("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM")

            val mMediaItems = getSerializableExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS")

            if (mMediaItems != null) {
                // When the extra is absent, selectedItems keeps its previous value.
                pickerModel().selectedItems = mMediaItems as ArrayList<Item>
            }

            pickerModel().libraryDesc =
                getParcelableExtra<Parcelable>("com.iqiyi.fry.mediapicker.common.media_library_selected_key") as? LibraryDescVO
        }

        Log.d("MediaPickerViewModel", "mModuleId: ${pickerModel().tagText}")
        Log.d("MediaPickerViewModel", "templeteName: ${pickerModel().subtitleText}")
        Log.d("MediaPickerViewModel", "templeteUrl: ${pickerModel().titleText}")
        Log.d("MediaPickerViewModel", "istemplete: ${pickerModel().isMuseTemplate}")
        Log.d("MediaPickerViewModel", "isAblumTemplete: ${pickerModel().isAlbumTemplate}")

        this.isAddMode = pickerModel().isEditing
        this.sourceId = pickerModel().searchKeyword

        // At most one bottom view is set up here. Muse mode takes priority, then search, then the
        // plain bottom bar, which is shown only without a template, preview or network flag.
        if (pickerModel().isMuseEnabled) {
            binding.intellectTempleteBottomView.setOnclickCloseLinstener(this)
            binding.intellectTempleteBottomView.setIntellectBottomCallback(this)
            binding.intellectTempleteBottomView.setSurfaceCallback(PreviewSurfaceCallback(this))
            binding.intellectTempleteBottomView.visibility = View.VISIBLE
        } else {
            if (pickerModel().isSearching) {
                binding.stickerBottomView.setOnClickNextLinstener(this)
                binding.stickerBottomView.setType(2)
                binding.stickerBottomView.setOnStickerClickLinstener(StickerPickListener(this))
                binding.stickerBottomView.visibility = View.VISIBLE
            } else {
                if (!pickerModel().hasTemplate() && !pickerModel().isPreviewing && !pickerModel().isNetworkAvailable) {
                    binding.bottomView.setOnclickCloseLinstener(this)
                    binding.bottomView.setOnBottomClickListener(this)
                    binding.bottomView.visibility = View.VISIBLE
                }
            }
        }

        // The button and tip texts are set in sequence, and each later setter replaces the earlier
        // one. bottomNextTip and bottomSelectDesc, when present, take the final say.
        if (isAddMode) {
            binding.bottomView.setNextText(getString(R.string.to_add_hint))
        }

        // let runs even when templeteCallback is null, so reqType is checked for null on each
        // branch.
        pickerModel().templeteCallback?.reqType.let { reqType ->
            if (reqType != null && reqType == 9) {
                binding.bottomView.setNextText("添加")
                binding.bottomView.setTipText("请选择素材添加至${pickerModel().libraryDesc?.libraryName ?: ""}素材库")
            } else if (reqType != null && reqType == 14) {
                binding.bottomView.setNextText("导入")
                binding.bottomView.setTipText(getString(R.string.select_bottom_tip))
            }
        }
        pickerModel().templeteCallback?.bottomSelectDesc?.let {
            binding.bottomView.setTipText(it)
        }

        pickerModel().templeteCallback?.bottomNextTip?.let {
            binding.bottomView.setNextText(it)
        }

        binding.albumFolderContainer.setCallback(this)
        binding.selectClose.setDrawableRes(R.drawable.edit_icon_back)
        binding.selectClose.setOnClickListener {
            onCloseClicked(it)
        }

        binding.videoCaptureBtn.setDrawableRes(R.drawable.album_btn_recording)
        binding.videoCaptureBtn.visibility = if (pickerModel().isShowingBar) View.VISIBLE else View.GONE
        binding.videoCaptureBtn.setOnClickListener {
            onShootClick(it)
        }

        pickerModel().favouriteStatusLive.observe(this) {
            onCloudLoadingChanged(it)
        }

        pickerModel().favouriteResultLive.observe(this) {
            onCloudLoadingChanged(it)
        }

        pickerModel().tabIndexLive.observe(this) {
            onCurrentTabChanged(it)
        }

        pickerModel().recMaterialResultLive.observe(this) {
            onTemplateReady(it)
        }

        pickerModel().templeteLiveList.observe(this) {
            onMaterialsUpdated(it)
        }
        // The cloud tab follows the same library switch as tab 2, and is always hidden in muse or
        // multi-select mode.
        showCloudTab = LibraryHolder.getCurrentSelectedLibrary()?.materialSwitch == "SimianArmy"
        if (pickerModel().isMuseEnabled || pickerModel().isMultiSelect) {
            showCloudTab = false
        }
        // The bottom bar's value feeds the subscript tab index below.
        if (pickerModel().hasTemplate() || pickerModel().isEditing || pickerModel().isMuseEnabled || pickerModel().isMultiSelect) {
            showBottomBar = false
        }

        tabPageAdapter = SubjectPagerAdapter(
            pickerModel().hasTemplate(),
            pickerModel().isLoading,
            supportFragmentManager,
            lifecycle,
            pickerModel().isPreviewing,
            pickerModel().isNetworkAvailable,
            pickerModel().isSearching,
            StarSelectListener(this),
            sourceId,
            resolveSourceKey()
        )

        tabPageAdapter.setItems(pickerModel().tabList)

        binding.viewPager.adapter = tabPageAdapter
        // Swiping is off, so pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false

        // positions of the optional tabs, -1 when a tab is not shown
        val hideExtraTabs = pickerModel().isTempleteSelected || pickerModel().isPreviewing
        // Each optional tab takes the next position, and -1 means it is hidden. With no network
        // flag, no hidden extras, not add mode and both the bottom bar and cloud tab shown, this
        // gives collection -1, capture 1, album 2 and file 3. With the network flag set, album is
        // 0 and every other tab is -1.
        val cellectionIndex = if (pickerModel().isNetworkAvailable || hideExtraTabs || !isAddMode) -1 else 0
        var subscriptTabIdx = if (pickerModel().isNetworkAvailable || hideExtraTabs || isAddMode || !showBottomBar) -1 else cellectionIndex + 1
        if (subscriptTabIdx < 0) {
            subscriptTabIdx = cellectionIndex
        }
        val captureIndex = if (pickerModel().isNetworkAvailable || hideExtraTabs || !showCloudTab) -1 else subscriptTabIdx + 1
        if (captureIndex >= 0) {
            subscriptTabIdx = captureIndex
        }
        val albumTabIndex = if (pickerModel().isNetworkAvailable) 0 else if (!hideExtraTabs) subscriptTabIdx + 1 else -1
        if (albumTabIndex >= 0) {
            subscriptTabIdx = albumTabIndex
        }
        // This moves subscriptTabIdx to the first position after the last optional tab shown, and
        // the file tab takes that position.
        if (pickerModel().isNetworkAvailable) {
            subscriptTabIdx = 1
        } else {
            subscriptTabIdx++
        }
        // When the extra tabs are hidden, the file tab is always first (0). With the network flag
        // set it is never shown.
        val fileTabIndex = if (pickerModel().isNetworkAvailable) -1 else (if (hideExtraTabs) 0 else subscriptTabIdx)
        binding.selectTabLayout.addOnTabSelectedListener(
            TabSelectListener(
                this,
                captureIndex,
                albumTabIndex,
                fileTabIndex,
                cellectionIndex
            )
        )

        TabLayoutMediator(binding.selectTabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        initSelectPager()

        pickerModel().recResultLive.observe(this, ::onSearchResult)

        pickerModel().pageStateLive.observe(this) {
            onCloudSearchResult(it)
        }

        pickerModel().materialFavoritedResultLive.observe(this) {
            onCloudFlagChanged(it)
        }

        pickerModel().stickerResultLive.observe(this) {
            onStickerSearchResult(it)
        }

        stickerSource().recStateLive.observe(this) {
            onRecStateChanged(it)
        }

        // Only request type 13 with a plot request adds the advanced search fragment. The episodes
        // are passed as a copy.
        if (pickerModel().templeteCallback?.reqType == 13) {
            val data = pickerModel().plotOneKeyRequest
            if (data != null) {
                val searchRequest = SearchRequest(2, null, ArrayList(data.episodes))
                supportFragmentManager.beginTransaction().add(R.id.frameLayout, AdvancedSearchFragment.newInstance(searchRequest)).commit()
            }
        }

        if (pickerModel().hasTemplate() && pickerModel().isEditable) {
            launchCloudMode()
        }

        pickerModel().businessTabsLive.observe(this) {
            addBusinessTabs(it)
        }

        helper = MediaEncoder(lifecycle, this)

        if (pickerModel().isBusy) {
            // A filter with no media id is applied as "0".
            applySearchKeyword((pickerModel().currentFilter?.mediaId ?: 0L).toString(), pickerModel().currentFilter?.name, pickerModel().currentFilter?.desc)
            // Favourites are requested only for a library that is not the user's own, and only
            // when logged in.
            if (!pickerModel().isSyncing && ToastUtils2.isLoggedIn()) {
                pickerModel().favourite()
            }
            if (pickerModel().isPaused) {
                PingbackReporter.sendActionReport("usermedialibrary", "22")
            }
        }

        pickerModel().selectedItems?.let { it ->
            it.forEach {
                isDisabled(it)
            }
        }
    }

}
