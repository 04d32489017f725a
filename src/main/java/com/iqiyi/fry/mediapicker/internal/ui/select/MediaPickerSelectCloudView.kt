/*
 * Shows a preview player for cloud media above two grids, one of search results and one of
 * recommendations, and reports the user's picks. The layout is inflated into this view by the lazy
 * binding on first use, which happens in init. Init also wires the back and collect buttons and
 * registers with EventBus, so release must be called to stop the player and unregister. Callers
 * set the listeners, call initSearchAdapter or initRecAdapter, then feed results through
 * setSearchResults or setRecResults. A tap in the search grid goes to showPreview, and a select
 * tap files the item into toRemoveItems or toAddItems.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.decoration.GridSpacingDecoration
import app.ui.decoration.GridSpacingItemDecoration
import app.mediapicker.select.CloudLibraryButtonClick
import app.mediapicker.select.CloudPlayerCompletionListener
import app.mediapicker.select.EndlessScrollListener
import app.mediapicker.select.SearchResultAdapter
import app.mediapicker.select.SearchResultAdapter2
import app.search.material.DataChangeEvent
import app.search.material.ShowRecMaterialsEvent
import app.search.material.ShowSubRecMaterialsEvent
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.android.isNetworkConnected
import app.feed.share.StateLayout
import app.analytics.PingbackReporter
import app.editor.TimeFormatter
import app.ui.binding.VideoPlayerListBinding
import app.android.showToast
import app.android.throttleClick
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.widget.CommonVideoPlayer
import com.iqiyi.fry.widget.CommonVideoSeekBar
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.android.dipToPx
import app.android.dpToPx
import app.android.getScreenWidth

/**
 * The unused-parameter suppression covers onCloseClick, whose view argument exists only to match
 * the click listener signature.
 */
@Suppress("SameParameterValue", "UNUSED_PARAMETER")
class MediaPickerSelectCloudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the refresh and load-more gestures wired in initRecAdapter; while null, those
     * gestures reach no one.
     */
    private var recDataListener: RecDataListener? = null

    /**
     * Drives the search side: onLoadMore comes from the endless scroll listener, getSearchWord
     * feeds the header and recAdapter, and close runs when the back button hides the panel.
     */
    interface SearchDataListener {
        fun onLoadMore()
        fun getSearchWord(): String
        fun close()
    }

    interface RecDataListener {
        fun onRefresh()

        fun onLoadMore()
    }

    /** Told of the panel's library and collect buttons: add or cancel the library, collect a material. */
    interface MediaLibCallBack {
        fun onAddClick(mediaId: String)
        fun onCancelClick(mediaId: String)
        fun onFavoriteClick(mediaId: String, selected: Boolean)
    }

    /**
     * Called from showPreview with the newly previewed item, but only while hasVideo is true.
     */
    interface CurrentMediaCallBack {
        fun onCurrentChanged(item: SearchItemInfo)
    }

    /**
     * When true, the Mediaresult pingbacks are skipped and usermedialibrary pingbacks are sent for
     * choose, select and cancel.
     */
    var isRecommendLib = false
    /**
     * Created in initSearchAdapter and set to null by onCloseClick; while it is null,
     * setSearchResults ignores the results.
     */
    var searchAdapter: SearchResultAdapter? = null
    /**
     * Must be assigned by initRecAdapter before dataChangeEventMessage, setRecState,
     * showSearchLoading, showSearchEmpty or setRecResults runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recAdapter: SearchResultAdapter2
    var activity: MediaPickerSelectActivity? = null
    var searchDataListener: SearchDataListener? = null
    /**
     * Exposed as a plain field for Java callers; setMediaLibCallBack writes the same field.
     */
    @JvmField
    var callback: MediaLibCallBack? = null

    fun setMediaLibCallBack(callback: MediaLibCallBack) {
        this.callback = callback
    }
    /**
     * Built once, the first time initSearchAdapter runs, and then reused.
     */
    var endlessListener: EndlessScrollListener? = null
    /**
     * Filled by the select lambda in initSearchAdapter: an item the activity already enables goes
     * here, any other goes to toAddItems, and contains checks keep each list free of duplicates.
     * Nothing in this class empties them.
     */
    val toRemoveItems: ArrayList<Item> = ArrayList()
    val toAddItems: ArrayList<Item> = ArrayList()

    /**
     * Inflating with this as the root attaches the layout to this view before binding it, so every
     * binding access refers to children of this view.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.select_cloud_layout, this)
        VideoPlayerListBinding.bind(this)
    }

    init {
        binding.backBtn.setOnClickListener(::onCloseClick)

        binding.collectBtn.setScaleType(ImageView.ScaleType.FIT_XY)
        // 对收藏按钮做防抖处理
        val collectLabel = binding.collectBtn
        // One click handler instance is built here and reused by the throttled listener on every
        // tap.
        val collectClick = CloudLibraryButtonClick(this)
        collectLabel.throttleClick(1000L) { collectClick.invoke(it) }
        binding.previewVideoPlayer.setCollectClickListener(CloudPlayerCompletionListener(this))
        // Registered here so dataChangeEventMessage receives events; release does the matching
        // unregister.
        EventBus.getDefault().register(this)
    }

    /**
     * The player's collectBtn exists only after updateVideoPanel has built it, so the selected
     * state is applied only when the button is present.
     */
    fun setPlayerCollected(collected: Boolean) {
        this.playerCollected = collected
        binding.previewVideoPlayer.collectBtn?.isSelected = collected
    }

    /**
     * Keeps the collected field and the button's selected state in step.
     */
    fun setCollected(collected: Boolean) {
        this.collected = collected
        binding.collectBtn.isSelected = collected
    }

    var currentPreviewItem: SearchItemInfo? = null

    // 是否模板替换
    var isTemplateReplace = false

    // 预览是否是视频
    @JvmField
    var hasVideo = false

    // 是否隐藏收藏按钮
    private var hideCollect = false

    // 是否已收藏
    @JvmField
    var collected: Boolean = false

    // 播放器里收藏是否已收藏
    @JvmField
    var playerCollected: Boolean = false

    private var currentMediaCallBack: CurrentMediaCallBack? = null

    fun setCurrentMediaCallBack(mCurrentMediaCallBack: CurrentMediaCallBack) {
        this.currentMediaCallBack = mCurrentMediaCallBack
    }

    fun setRecDataListener(recDataListener: RecDataListener) {
        this.recDataListener = recDataListener
    }

    /**
     * Runs on the main thread and rebinds both grids in full; it needs recAdapter to be
     * initialized already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataChangeEventMessage(event: DataChangeEvent) {
        recAdapter.notifyDataSetChanged()

        searchAdapter?.notifyDataSetChanged()
    }

    fun performBackClick() {
        binding.backBtn.performClick()
    }

    /**
     * Hides the empty/state area and shows the collect button only for a video preview whose
     * collect button is not hidden.
     */
    fun hideRec() {
        binding.emptyScroll.visibility = View.GONE
        if (hasVideo) {
            if (hideCollect) {
                binding.collectBtn.visibility = View.GONE
            } else {
                binding.collectBtn.visibility = View.VISIBLE
            }
        } else {
            binding.collectBtn.visibility = View.GONE
        }
    }

    /**
     * Saves the playback position before pausing, and onResume resumes only when the player's
     * mPaused flag is set.
     */
    fun onPause() {
        binding.previewVideoPlayer.savePositionAndPause()
    }

    fun onResume() {
        if (binding.previewVideoPlayer.mPaused) {
            binding.previewVideoPlayer.resumePlayback()
        }

        if (!isRecommendLib) {
            // Sends a page view on every resume, but only outside the recommend library.
            PingbackReporter.pageViewWithFirst("Mediaresult", "22")
        }
    }

    /**
     * Rebinds every row of the search adapter, not recAdapter; when searchAdapter is null, no call
     * is made.
     */
    fun notifyRecRefresh() {
        searchAdapter?.notifyItemRangeChanged(0, searchAdapter?.itemCount ?: 0)
    }

    fun release() {
        binding.previewVideoPlayer.stopVideo()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hides the result group and the no-more label, shows the state area in Loading, and hides the
     * collect button.
     */
    fun showLoading() {
        binding.group.visibility = View.GONE
        binding.hasNoMore.visibility = View.GONE
        binding.emptyScroll.visibility = View.VISIBLE
        binding.recPtr.setState(StateLayout.State.Loading.instance)
        binding.collectBtn.visibility = View.GONE
    }

    fun setRecNoMore(isNoMore: Boolean) {
        binding.recPtr.ptrLayout.setNoMoreData(isNoMore)
    }

    /**
     * Applies the state only while recAdapter has no items, so a state change never covers rows
     * already shown.
     */
    fun setRecState(state: StateLayout.State) {
        if (recAdapter.isEmpty) {
            binding.recPtr.setState(state)
        }
    }

    /**
     * For example, subNum 12 gives "共12条素材".
     */
    fun setSubNum(subNum: Int) {
        binding.searchDescribe.text = "共" + subNum + "条素材"
    }

    /**
     * Resets recAdapter to the current search word before showing Loading; with no search
     * listener, the word is an empty string.
     */
    fun showSearchLoading() {
        binding.group.visibility = View.GONE
        binding.hasNoMore.visibility = View.GONE
        binding.emptyScroll.visibility = View.VISIBLE
        recAdapter.searchWord = searchDataListener?.getSearchWord() ?: ""
        recAdapter.clear(true)
        binding.recPtr.setState(StateLayout.State.Loading.instance)
    }

    fun showSearchEmpty() {
        binding.group.visibility = View.GONE
        binding.hasNoMore.visibility = View.GONE
        binding.emptyScroll.visibility = View.VISIBLE
        recAdapter.searchWord = searchDataListener?.getSearchWord() ?: ""
        recAdapter.clear(true)
        binding.recPtr.setState(StateLayout.State.Empty.instance)
    }

    /**
     * Adds a new seek bar to the player on each call. Without video, the bar spans the full width
     * at the bottom. With video and a hidden seek bar, the method first adds a 46x40dp collect
     * button at the bottom right and makes the bar end at that button. It then shows the
     * description and decides whether the collect button is visible.
     */
    fun updateVideoPanel(hasVideo: Boolean, hideCollect: Boolean, description: String?) {
        val player = binding.previewVideoPlayer
        if (!hasVideo) {
            player.mSeekBar = CommonVideoSeekBar(player.context)
            val seekBarParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                player.mSeekBarHeight.toInt()
            ).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            player.mSeekBar?.setCallback(player)
            player.addView(player.mSeekBar, seekBarParams)
        } else {
            // 0 means no collect button was added, because View.generateViewId never returns 0.
            var collectId = 0
            if (player.mHideSeekBar) {
                player.collectBtn = ImageView(player.context).apply {
                    id = View.generateViewId()
                }
                player.collectBtn!!.setBackgroundResource(R.drawable.view_seekbar_gradient_bg)
                player.collectBtn!!.setImageResource(R.drawable.collect_btn_selector)
                player.collectBtn!!.setPadding(0, 0, 6.dipToPx(), 0)
                player.addView(
                    player.collectBtn,
                    ConstraintLayout.LayoutParams(
                        46.dipToPx(),
                        40.dipToPx()
                    ).apply {
                        // 靠右对齐
                        rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        // 底部对齐
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        setMargins(0, 0, 0, 0)
                    })
                player.collectBtn?.setOnClickListener {
                    // A click on the in-player button goes to the player's own
                    // fcollectButtonClick.
                    player.fcollectButtonClick(it)
                }
                collectId = player.collectBtn!!.id
            }
            player.mSeekBar = CommonVideoSeekBar(player.context)
            // A width of 0 makes the bar's width come from its start and end constraints.
            val seekBarParams = ConstraintLayout.LayoutParams(
                0,
                player.mSeekBarHeight.toInt()
            ).apply {
                // 进度条结束于收藏按钮左侧
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // If the button was added, the bar ends at the button's start edge; otherwise it
                // reaches the parent's end.
                if (collectId != 0) endToStart = collectId else endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            player.mSeekBar?.setCallback(player)
            player.addView(player.mSeekBar, seekBarParams)
        }
        // A null or empty description leaves libDescribe as it was.
        if (description != null) {
            if (description.isNotEmpty()) {
                binding.libDescribe.visibility = View.VISIBLE
                // Posted so that showDescription runs after layout, when descTvSingleLine has a
                // measured width to compare against.
                binding.libDescribe.post(Runnable { showDescription(description) })
            }
        }
        // Both values are stored before the early return, so hideRec later sees them even when
        // hideCollect is true.
        this.hideCollect = hideCollect
        this.hasVideo = hasVideo
        // With hideCollect set, the collect button keeps whatever visibility it already had.
        if (hideCollect) {
            return
        }
        if (hasVideo) {
            binding.collectBtn.visibility = View.VISIBLE
        } else {
            binding.collectBtn.visibility = View.GONE
        }
    }

    /**
     * When expanded is true, the single-line text and the down arrow show and descTv is hidden.
     * When it is false, descTv and the up arrow show.
     */
    private fun setDescExpanded(expanded: Boolean) {
        binding.collapseBtn.setImageResource(if (expanded) R.drawable.library_introduction_downarrow else R.drawable.library_introduction_uparrow)
        binding.descTvSingleLine.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.descTv.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * A null name keeps the current title; other names are shortened by TimeFormatter.ellipsize
     * with a limit of 20.
     */
    fun setTitle(name: String?) {
        if (name != null) {
            binding.describe.setText(TimeFormatter.ellipsize(name, 20))
        }
    }

    /**
     * The button's tag holds the current state as a Boolean. showDescription sets it before
     * attaching this listener, so the cast holds.
     */
    private fun toggleDescExpanded(view: View) {
        val expanded = !(view.tag as Boolean)
        setDescExpanded(expanded)
        view.tag = expanded
    }

    private fun showDescription(description: String) {
        binding.descTvSingleLine.text = description
        binding.descTv.text = description
        // Compares the text's pixel width with the single-line view's width. For example, 500px of
        // text in a 300px view gives true, which shows the toggle and starts it in the expanded
        // state.
        val shouldExpand: Boolean =
            binding.descTvSingleLine.paint.measureText(description) > binding.descTvSingleLine.measuredWidth
        binding.collapseBtn.visibility = if (shouldExpand) View.VISIBLE else View.GONE
        if (shouldExpand) {
            setDescExpanded(shouldExpand)
            binding.collapseBtn.tag = shouldExpand
            binding.collapseBtn.setOnClickListener {
                toggleDescExpanded(it)
            }
        } else {
            binding.collapseBtn.visibility = View.GONE
            binding.descTvSingleLine.visibility = View.VISIBLE
            binding.descTv.visibility = View.GONE
        }
    }

    /**
     * Sets up the first preview only while nothing is selected (selectPosition is -1) and the page
     * is non-empty, then always appends the page. For example, if info.id matches the third item,
     * index 2 is selected and previewed; if nothing matches, index 0 is used.
     */
    fun setSearchResults(
        mSearchItemInfos: java.util.ArrayList<SearchItemInfo>,
        hasNextPage: Boolean,
        info: SearchItemInfo? = null
    ) {
        binding.group.visibility = View.VISIBLE
        binding.hasNoMore.visibility = View.GONE

        if (searchAdapter != null) {
            if (searchAdapter!!.selectPosition == -1) {
                if (mSearchItemInfos.size > 0) {
                    var targetIndex = 0

                    // 指定了预览项时，选中列表中与其 id 相同的一项
                    if (info != null) {
                        targetIndex = mSearchItemInfos.indexOfFirst { it.id == info.id }
                        if (targetIndex < 0) {
                            targetIndex = 0
                        }
                    }

                    searchAdapter?.setSelectPosition(targetIndex)

                    if (!isRecommendLib) {
                        PingbackReporter.block("Mediaresult", "block", "0", "watchmedia")
                    }
                    // The header shows the search word shortened to 24 characters.
                    binding.searchDescribe.text = String.format(
                        "为你搜索到“%s”的相关内容",
                        searchDataListener?.getSearchWord()?.let { TimeFormatter.ellipsize(it, 24) }
                    )
                    // Any exception from showPreview is caught here, so the page is still appended
                    // below.
                    try {
                        showPreview(mSearchItemInfos[targetIndex], true)
                    } catch (e: Exception) {
                    }
                }
            }

            searchAdapter?.addItems(mSearchItemInfos, hasNextPage)
        }
    }

    /**
     * Records the item, stops the player and loads the URL built by Item.fromSearchItem, then
     * starts playback. isFirst is false only for user taps, which are the only previews that send
     * the choose pingback.
     */
    fun showPreview(info: SearchItemInfo, isFirst: Boolean) {
        currentPreviewItem = info
        if (isRecommendLib && !isFirst) {
            PingbackReporter.block("usermedialibrary", "userlibrary", "0", "choose")
        }
        if (hasVideo) {
            currentMediaCallBack?.onCurrentChanged(info)
        }
        binding.previewVideoPlayer.visibility = View.VISIBLE
        binding.previewVideoPlayer.stopVideo()
        binding.previewVideoPlayer.setVideoPath(Uri.parse(Item.fromSearchItem(info).url))

        binding.previewVideoPlayer.mVideoView?.start()
    }

    /**
     * Replaces the recommendation grid's items, passing the adapter flags unchanged.
     */
    fun setRecResults(mSearchItemInfos: List<SearchItemInfo>) {
        recAdapter.setItems(mSearchItemInfos, false, true)
    }

    /**
     * Setting searchAdapter to null makes the next initSearchAdapter build a new adapter; close
     * tells the owner that the panel is gone.
     */
    private fun onCloseClick(view: View) {
        binding.previewVideoPlayer.stopVideo()
        this.visibility = View.GONE
        searchAdapter = null
        searchDataListener?.close()
    }

    /**
     * Can run more than once: the adapter and the scroll listener are reused when present, while
     * the layout manager and adapter are set again on each call. A new adapter gets one lambda for
     * preview taps and one for select taps.
     */
    fun initSearchAdapter(
        isVideo: Boolean,
        activity: MediaPickerSelectActivity?,
        isMultiSelect: Boolean
    ) {
        this.activity = activity
        val multiSelect = isTemplateReplace


        if (searchAdapter == null) {
            searchAdapter = SearchResultAdapter(
                activity,
                isMultiSelect,
                4098,
                if (isVideo) 65538 else 65537,
                {
                    // When offline, the tap shows a toast and still goes on to the preview.
                    if (isNetworkConnected().not()) {
                        showToast("似乎已断开雨互联网的链接")
                    }
                    showPreview(it, false)
                },
                { item ->
                    if (!isRecommendLib) {
                        PingbackReporter.block("Mediaresult", "list", "0", "clipchoose")
                    }
                    // Requires a non-null activity. The item's enabled state at tap time decides
                    // which list it joins and which pingback is sent.
                    if (activity!!.isEnabled(item)) {
                        if (!toRemoveItems.contains(item)) {
                            toRemoveItems.add(item)
                        }
                        if (isRecommendLib) {
                            PingbackReporter.block("usermedialibrary", "userlibrary", "0", "cancel")
                        }
                    } else {
                        if (!toAddItems.contains(item)) {
                            toAddItems.add(item)
                        }
                        if (isRecommendLib) {
                            PingbackReporter.block("usermedialibrary", "userlibrary", "0", "select")
                        }
                    }

                    // The extra mediaplaypage pingback is sent only when currentTab() returns 9
                    // and the activity is an ItemSelector.
                    if (activity?.currentTab() == 9) {
                        if (activity is ItemSelector) {
                            if (activity.isEnabled(item)) {
                                PingbackReporter.block("mediaplaypage", "block", "0", "deselect")
                            } else {
                                PingbackReporter.block("mediaplaypage", "block", "0", "select")
                            }
                        }
                    }
                }
            )

        }
        searchAdapter?.isMultiSelect = multiSelect

        if (endlessListener == null) {
            endlessListener = object : EndlessScrollListener() {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    searchDataListener?.onLoadMore()
                }
            }
        }

        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)

        val spanCount = 3
        val gridLayoutManager = GridLayoutManager(recyclerView.context, spanCount)
        recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.addOnScrollListener(endlessListener!!)

        recyclerView.setAdapter(searchAdapter)
        val spacing = recyclerView.resources.getDimensionPixelOffset(R.dimen.media_spacing)
        val gridSpacingDecoration = GridSpacingDecoration(spanCount, spacing, true, false)
        // The decoration is added only when the grid has none, so spacing does not stack across
        // repeated calls.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(gridSpacingDecoration)
        }
    }

    /**
     * Assigns a new recAdapter each time it runs. Load-more is enabled and refresh is disabled on
     * the pull layout, and each listener forwards to recDataListener.
     */
    fun initRecAdapter(isVideo: Boolean, activity: MediaPickerSelectActivity?) {
        binding.recPtr.ptrLayout.setEnableLoadMore(true)
        binding.recPtr.ptrLayout.setEnableRefresh(false)

        // 下拉刷新回调
        binding.recPtr.ptrLayout.setOnRefreshListener {
            // Ends the refresh animation after 1500 ms; the listener is asked for data right away.
            it.finishRefresh(1500)
            recDataListener?.onRefresh()
        }

        // 滑动到底部回调
        binding.recPtr.setOnLoadMore {
            recDataListener?.onLoadMore()
        }

        val recyclerView = binding.recPtr.recyclerView
        val spanCount = 3
        // For example, a 1080px screen where 60dp is 180px gives (1080 - 180) / 3 = 300px per
        // cell.
        val imageSize = (getScreenWidth() - 60.dipToPx()) / 3

        recyclerView.setHasFixedSize(true)
        val isSingleSelection = isTemplateReplace

        recAdapter = SearchResultAdapter2(
            activity,
            if (isVideo) 65538 else 65537,
            true
        ).apply {
            this.isSingleMode = isSingleSelection
            this.imageSize = imageSize
            itemListener = object : SearchResultAdapter2.OnItemSelectedListener {
                override fun onItemSelected(
                    info: SearchItemInfo?,
                    position: Int,
                    from: Int,
                    longClick: Boolean
                ) {
                    // Taps that carry no item are ignored.
                    info ?: return
                    if (!isRecommendLib) {
                        PingbackReporter.block(
                            "Mediaresult",
                            "block",
                            "0",
                            "recommend",
                            itemId = info.materialId
                        )
                    }
                    // Marks the activity as opened before the event is posted.
                    activity?.isOpenedOnce = true
                    // An item without a subareaId posts ShowRecMaterialsEvent with the whole
                    // recommendation list; otherwise it posts ShowSubRecMaterialsEvent with the
                    // item's subarea details.
                    EventBus.getDefault().post(
                        if (info.subareaId.isNullOrEmpty())
                            ShowRecMaterialsEvent(info, recAdapter.items, activity)
                        else
                            ShowSubRecMaterialsEvent(
                                info.name,
                                info.subareaId,
                                info.subNum,
                                info,
                                activity
                            )
                    )
                }

            }
        }

        // The adapter decides how many of the 3 columns each position takes.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return recAdapter.getSpanSize(position)
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = recAdapter
        // With the item animator removed, data changes redraw without animations.
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, 15f.dpToPx().toInt(), false))
    }

}
