/*
 * Drives a creation home page: a collapsing header with editor entry buttons, an auto-scrolling
 * banner carousel with indicator bars, a card for the latest draft, and a refreshable list of
 * solicit activities. createContentView binds the layout and sizes the header by the status bar
 * inset. onViewCreated then wires the clicks, observes the CreationViewModel's live data and
 * starts the loads, and each observer renders its own part of the page. Draft, banner and list
 * clicks open the picker, editor, preview, web or Flutter screens, most of them only once
 * LoginManager is initialized. The header fade-in follows the app bar offset, and banner
 * auto-scroll stops in onPause and is rescheduled in onResume.
 */
package app.creation

import app.di.AppComponent2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import app.feed.share.BasePageFragment
import app.feed.share.StateLayout
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.ConfirmDialog
import app.chat.net.LoadStatus
import app.settings.ViewModelFactory
import app.android.isNetworkConnected
import app.android.loadImageUrl
import app.helper.shareTextFromUrl
import app.feed.action.FeedEventListener
import app.webcontainer.popup.Refreshable
import app.home.tabs.DraftItem
import media.picker.data.MediaPickerReqData
import app.repository.user.UserSession
import solicit.list.SolicitAdapter
import solicit.model.SolicitActivityData
import solicit.model.SolicitNewData
import app.editor.LoginManager
import app.analytics.PingbackReporter
import app.editor.menu.OnItemClickListener
import app.editor.menu.ItemSpacingDecoration
import com.google.android.material.appbar.AppBarLayout
import com.iqiyi.fry.data.IBaseEditVO
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.DraftItemLayout
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.flutter.JDFlutterActivity
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.main.WebActivity
import com.iqiyi.fry.main.widget.BannerLayoutManager
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.repository.activity.vo.BannerData
import com.iqiyi.fry.solicit.SolicitActivity
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity
import com.iqiyi.fry.template.TemplateEditVO
import com.iqiyi.fry.template.TemplatePreviewActivity
import com.iqiyi.fry.util.share.WebShareInfo
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.CollapsingPageBinding
import app.android.throttleClick
import app.android.getScreenWidth
import app.android.dipToPx
import app.android.dpToPx
import app.android.showToast
import app.passport.bridge.PassportManager
import com.iqiyi.fry.util.ScreenUtils
import kotlin.math.abs

/**
 * Implements the refresh and load-more, draft card, solicit item, tab refresh and app bar offset
 * callbacks itself, so the views and adapter hold this fragment as their listener.
 */
class CreationFragment : BasePageFragment(), OnRefreshLoadMoreListener, DraftItemLayout.DraftItemCallback,
    SolicitAdapter.ItemListener, Refreshable, AppBarLayout.OnOffsetChangedListener {

    /**
     * Set in createContentView, so no member may use it before that has run.
     */
    lateinit var mViewBinding: CollapsingPageBinding

    /**
     * Created only once a non-empty banner list arrives, which is why onPause, onResume and
     * onBannersChanged check isInitialized before touching it.
     */
    lateinit var mBannerAdapter: BannerAdapter

    lateinit var mBannerLayoutManager: BannerLayoutManager

    /**
     * Built lazily on first access through viewModelFactory, so the factory has to be set before
     * onViewCreated first reads viewModel.
     */
    val viewModel: CreationViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The host must be MainActivity, or the cast throws. The fragment also registers itself as the
     * list adapter's item listener here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as MainActivity).mainComponent as AppComponent2.MainComponentImpl).inject(this)
        feedAdapter.listener = this
    }

    private val feedAdapter = SolicitAdapter()

    /**
     * Evaluated at construction, when no activity is attached, so it holds 0 until
     * createContentView assigns it.
     */
    private var topInset: Int = getTopInsetB()

    /** The status bar height, 0 before the fragment is attached. */
    private fun getTopInsetB(): Int = activity?.let { ScreenUtils.getStatusBarHeight(it) } ?: 0

    /**
     * Stops banner auto-scroll while paused by clearing the flag and every pending message of the
     * scroll handler. onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        if (::mBannerLayoutManager.isInitialized) {
            mBannerLayoutManager.autoScrollHandler.run {
                autoScrolling = false
                removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * requireActivity throws when the fragment is detached, so the loading event is sent inside a
     * try and a failure is only logged. The pingback goes out on every resume, and the banner is
     * scheduled to page again.
     */
    override fun onResume() {
        super.onResume()
        try {
            val activity = requireActivity()
            if (activity is FeedEventListener) {
                activity.handle(FeedEventListener.Event.Loading.INSTANCE)
            }
        } catch (e: Exception) {
            Log.w(TAG, "onPageShow: $e")
        }
        PingbackReporter.sendActionReport("edithome", "22")
        if (::mBannerLayoutManager.isInitialized) {
            mBannerLayoutManager.scheduleNextPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Several actions have both a top-bar button and a body button. Both call the same
        // handler, most of them with a one-second click throttle.
        mViewBinding.draftMore.throttleClick(1000L) {
            onDraftMoreClick()
        }
        mViewBinding.topBanner.throttleClick {

        }
        mViewBinding.creationApplySettleTop.throttleClick {
            applyAction()
        }
        mViewBinding.creationApplySettle.throttleClick {
            applyAction()
        }
        mViewBinding.creationDraftTopBtn.throttleClick(1000L) {
            onDraftMoreClick()
        }
        mViewBinding.basicEditorBtn.throttleClick(1000L) {
            onBasicEditorClick()
        }
        mViewBinding.basicEditorTopBtn.throttleClick(1000L) {
            onBasicEditorClick()
        }
        mViewBinding.oneClickEditorTopBtn.throttleClick(1000L) {
            onOneClickClick()
        }
        mViewBinding.solicitEditorBtn.throttleClick(1000L) {
            onSolicitEditorClick()
        }
        mViewBinding.oneClickEditorBtn.throttleClick(1000L) {
            onOneClickClick()
        }
        // Padding is cleared with clipToPadding off, so list rows draw to the edges.
        mViewBinding.statePtrList.recyclerView.apply {
            clipToPadding = false
            setPadding(0, 0, 0, 0)
        }
        val statePtrList = mViewBinding.statePtrList
        // Waits for the first layout so the height is known. The list is then at least its
        // container's height minus the status bar inset, e.g. 1600 − 80 = 1520 px.
        statePtrList.doOnPreDraw {
            statePtrList.recyclerView.minimumHeight = statePtrList.height - topInset
        }
        mViewBinding.statePtrList.setRetryAction {
            onRetryClick()
        }
        mViewBinding.statePtrList.setOnRefreshLoadMoreListener(this)
        mViewBinding.statePtrList.recyclerView.apply {
            // Vertical layout with item animations off. Fixed size is declared because adapter
            // changes do not resize the list.
            layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext(), 1, false)
            itemAnimator = null
            adapter = feedAdapter
            setHasFixedSize(true)
        }
        mViewBinding.statePtrList.recyclerView.addItemDecoration(
            ItemSpacingDecoration(0, 0, 0, 15)
        )
        // The draft card and the list both show loading until their first live data arrives.
        mViewBinding.draftContentLayout.setState(StateLayout.State.Loading.instance)
        mViewBinding.draftContentLayout.setDraftItemCallback(this)

        viewModel.solicitedNewLive.observe(viewLifecycleOwner) {
            onSolicitNewChanged(it)
        }
        mViewBinding.statePtrList.setState(StateLayout.State.Loading.instance)

        viewModel.mediaLibraryLive.observe(viewLifecycleOwner) {
            onMediaLibraryChanged(it)
        }
        viewModel.bannersLive.observe(viewLifecycleOwner) {
            onBannersChanged(it)
        }

        viewModel.pagedDrafts.observe(viewLifecycleOwner) {
            onDraftsChanged(it)
        }
        viewModel.solicitResultLive.observe(viewLifecycleOwner) {
            onCopyResultChanged(it.status)
        }

        // The loads start after every observer is attached, so the first results reach the
        // renderers.
        viewModel.loadMediaLibrary()
        viewModel.getActivityBanners()
        viewModel.solicitNew()
    }

    private fun onDraftMoreClick() {
        // Opens the draft list (DraftListActivity), reporting the click as DraftListClickListener
        // does.
        DraftListClickListener(this).invoke(mViewBinding.draftMore)
    }

    /**
     * Called by the host to return the page to its start. The list jumps to its first row and the
     * collapsed header is expanded again.
     */
    override fun refresh() {
        Log.d(TAG, "refresh: ")
        val smartRefreshLayout = mViewBinding.statePtrList.ptrLayout
        // Closes whichever of refresh or load-more is in progress, or settles the layout into a
        // non-active state.
        smartRefreshLayout.closeHeaderOrFooter()
        val layoutManager = mViewBinding.statePtrList.recyclerView.layoutManager
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0)
        }
        mViewBinding.appBarLayout.setExpanded(true)
    }

    /**
     * Needs a network connection and an initialized PassportManager; otherwise login is started.
     * Only users whose applyStatus is 1 are sent to the Flutter apply route, and everyone else
     * gets a toast.
     */
    fun applyAction() {
        if (!isNetworkConnected()) {
            showToast("网络异常")
            return
        }
        if (PassportManager.isInitialized()) {
            val userInfoVO = UserSession.feedInfoLiveData.value
            if (userInfoVO != null && userInfoVO.applyStatus == 1) {
                // Any applyVerifyState other than 0 selects apply_type=1. Exactly 0 selects
                // apply_type=2.
                val route =
                    if (userInfoVO.applyVerifyState != 0) "/apply?apply_type=1" else "/apply?apply_type=2"
                val backgroundMode = io.flutter.embedding.android.FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE
                // With the destroy flag set, the Flutter engine is destroyed together with this
                // activity.
                val intent =
                    Intent(requireContext(), JDFlutterActivity::class.java).putExtra("route", route)
                        .putExtra("background_mode", backgroundMode)
                        .putExtra("destroy_engine_with_activity", true)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
            } else {
                showToast("当前不支持星河机构号进行申请认证，请更换账号后再进行申请。")
            }
        } else {
            PassportManager.startLogin(requireContext(), null)
        }
    }

    /**
     * Opens the media picker only when checkSdkInitizeAndJump passes and the fragment still has a
     * context.
     */
    private fun onBasicEditorClick() {
        if (checkSdkInitizeAndJump()) {
            context?.let {
                val intent = Intent(it, MediaPickerSelectActivity::class.java)
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(8, true, null, false, null)
                )
                startActivity(intent)
            }
        }
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
    }

    /**
     * Opens the same picker as the basic editor, with a different request and no slide transition.
     */
    private fun onOneClickClick() {
        if (checkSdkInitizeAndJump()) {
            context?.let {
                val intent = Intent(it, MediaPickerSelectActivity::class.java)
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(4, false, null, false, null)
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Collapses the header so the solicit list fills the page.
     */
    private fun onSolicitEditorClick() {
        mViewBinding.appBarLayout.setExpanded(false)
    }

    /**
     * Retry reloads only the list. Banners and drafts are left as they are.
     */
    private fun onRetryClick() {
        mViewBinding.statePtrList.setState(StateLayout.State.Loading.instance)
        viewModel.loadMediaLibrary()
    }

    /**
     * Without a network a toast is shown, but the request still goes out. Passes true where
     * onRefresh passes false, and also asks for banners again. A new non-empty banner list resets
     * the carousel to its start.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isNetworkConnected()) {
            showToast("没有网络链接")
        }
        viewModel.loadMediaLibrary(true)
        viewModel.getActivityBanners()
    }

    /**
     * Item values 0 and 1 are the ones onActionSelected maps to copy and delete.
     */
    override fun onMoreClick(draft: DraftItem) {
        val selectables = listOf(
            ActionSheetDialog.ItemAction(0, "复制"),
            ActionSheetDialog.ItemAction(1, "删除")
        )
        val actionSheetDialog = ActionSheetDialog.newInstance(
            selectables,
            object : ActionSheetDialog.ActionListener {
                override fun onAction(itemAction: ActionSheetDialog.ItemAction) {
                    onActionSelected(draft, itemAction.value)
                }

                override fun onCancel() {}
            },
            1
        )
        actionSheetDialog.show(childFragmentManager, "ActonSheet")
    }

    /**
     * Copy goes straight to the view model, and its result comes back through solicitResultLive.
     * Delete asks for confirmation first. Any other value is ignored.
     */
    private fun onActionSelected(draft: DraftItem, action: Int) {
        when (action) {
            0 -> {
                viewModel.copyDraft(draft)
            }

            1 -> {
                confirmDeleteDraft(draft)
            }

            else -> {

            }
        }
    }

    /**
     * Chooses by draft type: 0 opens the video editor, 2 the template preview, and 3 the preview
     * picked by openTemplatePreview. Other types do nothing. The coroutines run in lifecycleScope
     * and are cancelled with the fragment.
     */
    override fun onItemClick(draft: DraftItem) {
        val videoDraft = draft.videoDraft
        when (draft.draftVO.type) {
            0 -> {
                val vo = videoDraft.data as? VideoEditingVO
                // A draft whose data is not an editable VideoEditingVO only gets the
                // missing-material toast.
                if (vo != null && vo.isEditable) {
                    lifecycleScope.launch {
                        // Text styles are reset off the main thread, before the editor receives
                        // the draft.
                        withContext(Dispatchers.IO) {
                            vo.resetTextStyles()
                        }
                        if (checkSdkInitizeAndJump()) {
                            context?.let {
                                val intent = Intent(it, VideoEditingActivity::class.java)
                                intent.putExtra("key_param_draft", draft.videoDraft)
                                startActivity(intent)
                            }
                        }
                    }
                } else {
                    showToast("草稿素材丢失,加载失败")
                }

            }

            2 -> {
                lifecycleScope.launch {
                    openTemplateDraft(draft)
                }
            }

            3 -> {
                lifecycleScope.launch {
                    openVideoDraftFile(draft)
                }
            }

            else -> {

            }
        }
    }

    /**
     * The first five request values match onBasicEditorClick's. Null feedLabels are passed as an
     * empty string.
     */
    override fun onSubmitClick(data: SolicitActivityData) {
        if (checkSdkInitizeAndJump()) {
            context?.let {
                // As on the activity page: the activity's labels and id go to the picker.
                val requestData = MediaPickerReqData(
                    8, true, null, false, null, 0L, null, null, null, null, null, null, false,
                    data.feedLabels ?: "", data.activityId, false, false, 106492
                )
                val intent = Intent(it, MediaPickerSelectActivity::class.java)
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", requestData)
                startActivity(intent)
            }

        }

        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
    }

    /**
     * Opens the activity's detail page by activityId, and does nothing when the fragment is
     * detached.
     */
    override fun onItemClick(data: SolicitActivityData) {
        val context = this.context ?: return
        val intent = Intent(context, SolicitActivity::class.java)
        intent.putExtra("key_activity_id", data.activityId)
        startActivity(intent)
    }

    /**
     * Fades the top bar in as the header scrolls away, using the absolute offset in pixels. Below
     * 1000 the bar is hidden; from 1000 to 1140 its alpha is (offset − 1000) / 140, e.g. 1070
     * gives 0.5; above 1140 the bar and its buttons are fully opaque.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        val offset = abs(i)
        if (offset < 1000) {
            mViewBinding.topBanner.visibility = View.GONE
            mViewBinding.topBanner.alpha = 0.0f
        } else if (offset > 1140) {
            mViewBinding.topBanner.visibility = View.VISIBLE
            mViewBinding.topBanner.alpha = 1f
            mViewBinding.basicEditorTopBtn.setAlpha(1f)
            mViewBinding.oneClickEditorTopBtn.alpha = 1f
            mViewBinding.creationDraftTopBtn.alpha = 1f
            mViewBinding.mediaTopLabel.alpha = 1f
        } else {
            mViewBinding.topBanner.visibility = View.VISIBLE
            mViewBinding.topBanner.alpha = (offset - 1000).toFloat() / 140
            // The top buttons stay transparent until 1100. From 1100 to 1139 they fade as (offset
            // - 1100) / 40, e.g. 1110 gives 0.25, and from 1140 they are fully opaque.
            if (offset >= 1140) {
                mViewBinding.basicEditorTopBtn.alpha = 1.0f
                mViewBinding.oneClickEditorTopBtn.alpha = 1f
                mViewBinding.creationDraftTopBtn.alpha = 1f
                mViewBinding.mediaTopLabel.alpha = 1f
            } else if (offset >= 1100 && offset < 1140) {
                mViewBinding.basicEditorTopBtn.alpha = 1.0f * (offset - 1100) / 40
                mViewBinding.oneClickEditorTopBtn.alpha = 1.0f * (offset - 1100) / 40
                mViewBinding.creationDraftTopBtn.alpha = 1.0f * (offset - 1100) / 40
                mViewBinding.mediaTopLabel.alpha = 1.0f * (offset - 1100) / 40
            } else {
                mViewBinding.basicEditorTopBtn.alpha = 0.0f
                mViewBinding.oneClickEditorTopBtn.alpha = 0.0f
                mViewBinding.creationDraftTopBtn.alpha = 0.0f
                mViewBinding.mediaTopLabel.alpha = 0.0f
            }
        }
    }

    /**
     * Runs before onViewCreated, so mViewBinding is set here first. The header ratio scales a
     * 750:263 shape to the screen width and adds the inset: with width 1080 and inset 80, 1080 ×
     * 263 / 750 gives 378 by integer division, plus 80 makes "1080:458".
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_creation, container, false)
        val viewBinding = CollapsingPageBinding.bind(root)

        this.mViewBinding = viewBinding
        topInset = if (hasNotch()) isDialogShowing() else getTopInsetB()
        var layoutParams = viewBinding.creationTopContainer.layoutParams as ConstraintLayout.LayoutParams
        val screenWidth = getScreenWidth()
        layoutParams.dimensionRatio = "$screenWidth:${screenWidth * 263 / 750 + topInset}"
        viewBinding.creationTopContainer.layoutParams = layoutParams
        // The top bar and the basic editor button are pushed below the status bar by the same
        // inset, and the collapsed toolbar keeps at least that height.
        viewBinding.topBanner.setPadding(0, dipToPx(15) + topInset, 0, 0)
        val mlp = viewBinding.basicEditorBtn.layoutParams as ConstraintLayout.LayoutParams
        mlp.topMargin += topInset
        viewBinding.basicEditorBtn.layoutParams = mlp
        viewBinding.collapsingTBL.minimumHeight = topInset
        // onOffsetChanged is called only after this listener is added.
        viewBinding.appBarLayout.addOnOffsetChangedListener(this)
        return viewBinding.root
    }

    /**
     * Colours the bar at position white and every other bar translucent, then requests layout for
     * each. A position past the last child selects none.
     */
    private fun selectIndicator(position: Int) {
        val indicator = mViewBinding.indicatorLayout
        val count = indicator.childCount
        if (count > 0) {
            for (i in 0 until count) {
                indicator.getChildAt(i).isSelected = i == position
                val isSelected = indicator.getChildAt(i).isSelected
                if (isSelected) {
                    mViewBinding.indicatorLayout.getChildAt(i)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                } else {
                    mViewBinding.indicatorLayout.getChildAt(i)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white_26
                            )
                        )
                }
                mViewBinding.indicatorLayout.getChildAt(i).requestLayout()
            }
        }
    }

    /**
     * Both new-activity badges show only while the new count is positive.
     */
    private fun onSolicitNewChanged(newData: SolicitNewData) {
        mViewBinding.solicitNewIcon.visibility = if (newData.newSolicitActivityCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mViewBinding.solicitNewTopIcon.visibility = if (newData.newSolicitActivityCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Finishes both the refresh and the load-more animations first. A non-empty list replaces the
     * adapter's rows wholesale rather than appending, so the rows always equal the latest
     * delivery. An empty list disables load-more and shows Error when loadFailed is set, Empty
     * otherwise.
     */
    private fun onMediaLibraryChanged(items: ArrayList<SolicitActivityData>) {
        val ptrLayout = mViewBinding.statePtrList.ptrLayout
        ptrLayout.finishLoadMore(true)
        ptrLayout.finishRefresh(true)
        if (viewModel.loadFailed) {
            if (items.size > 0) {
                ptrLayout.setEnableLoadMore(true)
                mViewBinding.statePtrList.setState(StateLayout.State.Content.instance)
                feedAdapter.items.clear()
                feedAdapter.items.addAll(items)
                feedAdapter.notifyDataSetChanged()
            } else {
                ptrLayout.setEnableLoadMore(false)
                ptrLayout.finishLoadMoreWithNoMoreData()
                mViewBinding.statePtrList.setState(StateLayout.State.Error.instance)
            }
        } else if (items.size > 0) {
            ptrLayout.setEnableLoadMore(true)
            mViewBinding.statePtrList.setState(StateLayout.State.Content.instance)
            feedAdapter.items.clear()
            feedAdapter.items.addAll(items)
            feedAdapter.notifyDataSetChanged()
        } else {
            ptrLayout.setEnableLoadMore(false)
            ptrLayout.finishLoadMoreWithNoMoreData()
            mViewBinding.statePtrList.setState(StateLayout.State.Empty.instance)
        }
        // For a non-empty list, hasMore decides whether the footer reports no more data or is
        // reset to allow another load.
        if (items.size > 0) {
            if (!viewModel.hasMore) {
                ptrLayout.finishLoadMoreWithNoMoreData()
            } else {
                ptrLayout.setNoMoreData(false)
            }
        }
    }

    /**
     * A null or empty list leaves the carousel untouched.
     */
    private fun onBannersChanged(items: List<BannerData>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        // Layout, manager and adapter are built only for the first non-empty list of each view.
        // Later lists reuse them and only reset the position, items and indicators.
        if (!::mBannerAdapter.isInitialized || mViewBinding.banner.adapter == null) {
            var layoutParams = mViewBinding.banner.layoutParams as ConstraintLayout.LayoutParams
            // Notched screens get a taller banner ratio.
            layoutParams.dimensionRatio = if (hasNotch()) "375:200" else "375:176"
            mViewBinding.banner.layoutParams = layoutParams

            mViewBinding.banner.visibility = View.VISIBLE
            mViewBinding.banner.setHasFixedSize(true)

            // Pages every 3 seconds. The selection listener updates the indicator bars, and any
            // exception it throws is dropped.
            val layoutManager = BannerLayoutManager(requireContext(), 0, 0)
            layoutManager.autoScrollDelayMillis = 3000L
            layoutManager.autoScrollHandler.delayMillis = 3000L
            layoutManager.scrollSpeed = 50.0f
            layoutManager.itemSelectedListener = BannerLayoutManager.OnItemSelectedListener { _, position ->
                try {
                    selectIndicator(position)
                } catch (e: Exception) {
                }
            }
            mBannerLayoutManager = layoutManager
            mViewBinding.banner.setLayoutManager(layoutManager)

            val adapter = BannerAdapter()
            // Reports the banner click, then opens what the banner names.
            adapter.notifier = BannerClickListener2(this)
            mBannerAdapter = adapter
            mViewBinding.banner.setAdapter(adapter)

            // Once banners exist, the header background, its 750:263 ratio and the button margin
            // are reset. This replaces the inset-based values set in createContentView.
            mViewBinding.creationTopContainer.setImageResource(R.drawable.bg_top_round)
            layoutParams = mViewBinding.creationTopContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "750:263"
            layoutParams.topMargin = dipToPx(6)
            mViewBinding.creationTopContainer.layoutParams = layoutParams

            val mlp = mViewBinding.basicEditorBtn.layoutParams as ConstraintLayout.LayoutParams
            mlp.topMargin = dipToPx(24)
            mViewBinding.basicEditorBtn.layoutParams = mlp
        }

        val manager = mBannerLayoutManager
        manager.pageCount = items.size
        // Start far into the virtual page range so the banner can loop both ways
        val offset = items.size * 60
        // For example, 5 banners start at page 300. Position and scroll are set before the
        // adapter's items are swapped.
        manager.currentPosition = offset
        // Scrolls through the attached RecyclerView when the manager has one, and through the
        // manager itself otherwise.
        manager.recyclerView?.scrollToPosition(offset) ?: manager.scrollToPosition(offset)
        mBannerAdapter.clear(false)
        mBannerAdapter.addAll(items, true)

        val bannerCount = items.size
        mViewBinding.indicatorLayout.visibility = View.VISIBLE
        mViewBinding.indicatorLayout.removeAllViews()

        // A single banner gets no indicator bars; the layout stays visible but empty.
        if (bannerCount < 2) {
            return
        }
        // Each bar is 8 dp by 1.5 dp with 3 dp on either side, and stays translucent until
        // selected. The first bar starts selected because the starting page is a multiple of the
        // count, e.g. 300 mod 5 = 0.
        val width = dipToPx(8)
        val height = dpToPx(1.5f).toInt()
        val margin = dipToPx(3)
        for (i in 0 until bannerCount) {
            val view = View(context)
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white_26))
            val lp = LinearLayout.LayoutParams(width, height)
            lp.leftMargin = margin
            lp.rightMargin = margin
            view.isSelected = false
            view.layoutParams = lp
            mViewBinding.indicatorLayout.addView(view)
        }
        mViewBinding.indicatorLayout.getChildAt(0).isSelected = true
        mViewBinding.indicatorLayout.getChildAt(0)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Only the first draft is shown on the card. A PagedList can hold null placeholders, so the
     * first item and its videoDraft are checked before the cover, title, update time and duration
     * are filled in.
     */
    private fun onDraftsChanged(drafts: PagedList<DraftItem>) {
        if (drafts.isEmpty()) {
            mViewBinding.draftContentLayout.setState(StateLayout.State.Empty.instance)
        } else {
            val draft = drafts[0]
            mViewBinding.draftContentLayout.setState(StateLayout.State.Content.instance)
            if (draft != null) {
                val draftLayout = mViewBinding.draftContentLayout
                draftLayout.draftItem = draft
                val draftEx = draft.videoDraft
                if (draftEx != null) {
                    draftLayout.coverView.loadImageUrl(draftEx.coverPath)
                    draftLayout.titleView.setText(draftEx.title)
                    draftLayout.updateTimeView.setText("更新于${draftEx.updateTimeFormatted}")
                    draftLayout.durationView.setText(draftEx.durationText)
                }
            }
        }
    }

    /**
     * A successful copy invalidates the current drafts data source so the paged list reloads.
     * Errors show a toast, and every other status is ignored.
     */
    private fun onCopyResultChanged(status: LoadStatus) {
        when (status) {
            LoadStatus.SUCCESS -> viewModel.pagedDrafts.value?.dataSource?.invalidate()
            LoadStatus.ERROR -> showToast("复制草稿失败")
            else -> {}
        }
    }

    /**
     * Pull-to-refresh reloads only the solicit list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadMediaLibrary(false)
    }

    /**
     * Type 1 opens the banner's page in the web container, type 2 opens the one-click picker, and
     * any other type is ignored.
     */
    fun onBannerClick(data: BannerData) {
        when (data.type) {
            1 -> {
                val context = this.context ?: return
                val intent = Intent(context, WebActivity::class.java)
                // Query parameters are appended to h5Url: identity_check always, activity_id only
                // when id is set, and source_provider only when it is non-empty.
                val builder = Uri.parse(data.h5Url).buildUpon()
                builder.appendQueryParameter("identity_check", data.identityCheck.toString())
                val activityId = data.id
                if (activityId != null) {
                    builder.appendQueryParameter("activity_id", activityId.toString())
                }
                if (!TextUtils.isEmpty(data.sourceProvider)) {
                    builder.appendQueryParameter("source_provider", data.sourceProvider)
                }
                // The web screen gets the banner name as its title, cookies enabled, and share
                // info built from the URL, banner image and name.
                intent.putExtra("webTitle", data.name)
                intent.putExtra("url", builder.toString())
                intent.putExtra("needCookies", true)
                intent.putExtra(
                    "shareInfo", WebShareInfo(
                        shareTextFromUrl(
                            data.h5Url
                        ), data.bannerImage, data.name
                    )
                )
                startActivity(intent)
            }

            2 -> {
                // When LoginManager is not initialized, a toast is shown, initialization starts
                // and the click is dropped, so the user has to tap again.
                if (!LoginManager.isInitialized()) {
                    showToast(R.string.not_initialized_yet, 0)
                    LoginManager.INSTANCE.initialize(context, null)
                    return
                }
                val context = this.context ?: return
                val intent1 = Intent(context, MediaPickerSelectActivity::class.java)
                // The banner's value names the intellect templates the one-click picker offers.
                val requestData = MediaPickerReqData(4, false, null, false, null, 0L, data.value, null, null, null, null, null,
                    false, null, 0L, false, false, 130976)
                intent1.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", requestData)
                startActivity(intent1)
            }

            else -> {}
        }
    }

    /**
     * Handles type-2 drafts. The edit data must be an IBaseEditVO, and its isEditable check runs
     * on the IO dispatcher. Any exception along the way ends in the missing-material toast.
     */
    private suspend fun openTemplateDraft(draft: DraftItem) {
        try {
            val vo = draft.videoDraft.data
            if (vo !is IBaseEditVO) {
                showToast("草稿类型异常，无法加载")
                return
            }
            val checkFileExist = withContext(Dispatchers.IO) {
                vo.isEditable
            }
            if (checkFileExist) {
                if (!LoginManager.isInitialized()) {
                    showToast(R.string.not_initialized_yet, 0)
                    LoginManager.INSTANCE.initialize(context, null)
                    return
                }
                val context = this.context ?: return
                val intent = Intent(context, TemplatePreviewActivity::class.java)
                intent.putExtra("template_draft", draft.videoDraft)
                startActivity(intent)
            } else {
                showToast("草稿素材丢失,加载失败")
            }
        } catch (e: Throwable) {
            showToast("草稿素材丢失,加载失败")
        }
    }

    /**
     * Handles type-3 drafts. They pass the same type and editable checks as openTemplateDraft,
     * then go to openTemplatePreview.
     */
    private suspend fun openVideoDraftFile(draft: DraftItem) {
        val vo = draft.videoDraft.data
        try {
            if (vo !is IBaseEditVO) {
                showToast("草稿类型异常，无法加载")
                return
            }
            val checkFileExist = withContext(Dispatchers.IO) {
                vo.isEditable
            }
            if (checkFileExist) {
                openTemplatePreview(draft)
            } else {
                showToast("草稿素材丢失,加载失败")
            }
        } catch (e: Throwable) {
            showToast("草稿素材丢失,加载失败")
        }
    }

    /**
     * Returns silently when the data is not a TemplateEditVO. Unlike checkSdkInitizeAndJump, this
     * checks only isInitialized, not enabled.
     */
    private fun openTemplatePreview(draft: DraftItem) {
        val vo = draft.videoDraft.data as? TemplateEditVO ?: return
        // The intelligent preview is used when the intellect cover data is set.
        val previewActivity = if (vo.intellectCoverDataList == null) {
            TemplatePreviewActivity::class.java
        } else {
            IntellectTemplatePreviewActivity::class.java
        }
        if (!LoginManager.isInitialized()) {
            showToast(R.string.not_initialized_yet, 0)
            LoginManager.INSTANCE.initialize(context, null)
        } else {
            context?.let {
                val intent = Intent(it, previewActivity)
                intent.putExtra("template_draft", draft.videoDraft)
                startActivity(intent)
            }
        }
    }

    /**
     * 判断sdk是否初始化，如果没有初始化，开始初始化
     */
    private fun checkSdkInitizeAndJump():Boolean{
        // Returns false only when LoginManager is neither initialized nor enabled; initialization
        // is then started and the caller skips its jump. A manager that is enabled but not yet
        // initialized still passes.
        if (!LoginManager.isInitialized() && !LoginManager.enabled) {
            showToast(R.string.not_initialized_yet, 0)
            LoginManager.INSTANCE.initialize(context, null)
            return false
        }

        return true
    }

    /**
     * Shows a confirm dialog through the factory's default-argument entry, with a
     * DeleteDraftListener that holds this fragment and the draft.
     */
    fun confirmDeleteDraft(draft: DraftItem) {
        ConfirmDialog.Factory.`create$default`(
            ConfirmDialog.factory, "确认删除视频?", null, null, null, null, null,
            DeleteDraftListener(this, draft), 0, false, false, null, false, 4030
        ).show(childFragmentManager, "JDConfirmDialog")
    }

    /**
     * The deletion itself is left to the view model.
     */
    private fun onDeleteConfirmed(draft: DraftItem) {
        viewModel.deleteDraft(draft)
    }

    companion object {
        private const val TAG = "CreationFragment"
    }
}
