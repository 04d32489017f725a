package app.search.advanced

import app.di.AppComponent2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ext.isNetworkAvailable
import app.android.loadImage
import app.media.source.SelectableProvider
import app.material.library.collect.ui.LabelChoiceFragmentDialog
import app.material.library.collect.ui.collect.dialog.JDCollectFragmentDialog
import app.media.library.model.MediaCollectEvent
import app.material.library.collect.ui.event.DataSetChangedEvent
import app.material.library.collect.ui.selection.MediaSelectionHost
import app.resource.ApiException
import app.resource.Status
import app.search.advanced.selection.EpisodeType
import app.search.advanced.selection.SearchItemWrapper
import app.search.advanced.model.SearchTag
import app.search.advanced.selection.SelectionList
import app.search.advanced.selection.SelectionSet
import app.search.advanced.selection.TagKey
import app.episode.dropmenu.EpisodeTabMediator
import app.search.advanced.tab.EpisodeTabView
import app.search.tag.EmotionTagPanel
import app.stats.pingback.Pingback
import app.settings.ViewModelFactory
import app.widget.BaseFragment
import app.widget.StatusView
import app.widget.dialog.ConfirmDialog
import app.widget.dialog.LoadingDialog
import com.google.android.material.appbar.AppBarLayout
import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog
import com.iqiyi.fry.quick.advance.SearchRequest
import com.iqiyi.fry.quick.advance.SearchResponse
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu
import com.iqiyi.fry.quick.advance.widget.JDOKEpisodeOrderView
import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import common.databinding.FragmentAdvancedSearchBinding
import core.PassportHelper
import core.account.LoginStateListener
import core.user.session.UserSession
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.dimen.DimenUtils
import util.ext.isFileExist
import app.android.toast
import util.tab.onTabSelectedListener

class AdvancedSearchFragment : BaseFragment(), EmotionTagPanel.OnTagsConfirmedListener,
    JDOKEpisodeOrderView.OnEpisodeOrderChangedListener, SelectionSet.OnSelectionChangedListener,
    ClipResultAdapter.OnItemClickListener, EpisodeTabView.OnEpisodeItemChangedListener,
    AdvancedSearchChildFragment.Callback {

    lateinit var binding: FragmentAdvancedSearchBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: AdvancedSearchViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * The first matching branch wins, so type 0 takes precedence over media-picker mode.
     */
    val pageName: String
        get() = when {
            searchRequest.type == 0 -> "starslibpro"
            searchRequest.isMediaPicker() -> "qingni3libpro"
            searchRequest.type == 2 -> "starschoosefirst"
            else -> "starslibpro"
        }

    /**
     * This dialog cannot be cancelled by the user. Every terminal search state (success, empty,
     * no-more, error) dismisses it.
     */
    var loadingDialog = LoadingDialog.newInstance(
        message = null,
        cancelable = false,
        canceledOnTouchOutside = false,
        size = DimenUtils.dp2px(75)
    )

    var episodeMediator: EpisodeTabMediator? = null

    var sectionSet = SelectionSet().apply { addListener(this@AdvancedSearchFragment) }
    val tagAdapter by lazy {
        ClipResultAdapter().apply {
            // The adapter shares this fragment's selection set, so selections made in the result
            // list and the dock stay in step.
            sectionSet = this@AdvancedSearchFragment.sectionSet
            syncSelection()
            isTemplate = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template") ?: false
            val hostActivity = activity
            if (hostActivity is MediaSelectionHost) {
                selectionHost = hostActivity
            }
        }
    }

    val episodeViews = mutableListOf<View>()

    val passportListener = LoginStateListener { state, _ ->
        when (state) {
            PassportHelper.LoginState.LOGIN -> {
                // After login the collect state is queried again. "0" is sent when no clip is
                // current.
                viewModel.queryCollectState(viewModel.currentClip?.id?.toString() ?: "0")
            }
            else -> {}
        }
    }

    var searchRequest = SearchRequest()

    val selectBean = ObraVexSelectBean(starMaxCount = 20, movieMaxCount = 20, isFromSearch = true, pageType = 0)

    val selectionList = SelectionList()

    fun scrollToTopTab() {
        binding.appBarLayout.setExpanded(true, true)
        (currentEpisodeFragment as? EpisodeListFragment)?.scrollToPosition(0)
    }

    val currentEpisodeFragment: Fragment?
        get() = childFragmentManager.findFragmentByTag("f" + binding.episodeResultVP.currentItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdvancedSearchBinding.inflate(inflater, container, false)
        episodeViews.addAll(listOf(binding.episodeResultVP, binding.episodeTabContainer))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        PassportHelper.addLoginStateListener(passportListener)
        // The drop menu sits right below the app bar's scrollable part
        binding.appBarLayout.doOnLayout {
            val params = binding.dropMenu.layoutParams as ViewGroup.MarginLayoutParams
            val totalScrollRange = binding.appBarLayout.totalScrollRange
            params.topMargin = DimenUtils.dp2px(45) + totalScrollRange
            binding.dropMenu.layoutParams = params
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            binding.returnTop.visibility =
                if (abs(verticalOffset) == layout.totalScrollRange) View.VISIBLE else View.GONE
            val params = binding.dropMenu.layoutParams as ViewGroup.MarginLayoutParams
            // `verticalOffset` runs from 0 down to -totalScrollRange, so the margin shrinks with
            // the bar. With a range of 300 and 45dp = 135px, an offset of -120 gives 315px, and
            // full collapse leaves just 135px.
            params.topMargin = layout.totalScrollRange + DimenUtils.dp2px(45) + verticalOffset
            binding.dropMenu.layoutParams = params
        })
        binding.returnTop.setOnClickListener {
            scrollToTopTab()
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.collectBtn.setOnClickListener {
            // Offline shows a toast, and a logged-out user is sent to login. `useCollectDialog`
            // picks which collect dialog opens.
            if (!isNetworkAvailable()) {
                toast("没有网络连接")
            } else if (PassportHelper.isLogin()) {
                if (!viewModel.useCollectDialog) {
                    // With no current clip the id and url default to empty and both qipu ids to 0.
                    val id = viewModel.currentClip?.id?.toString() ?: ""
                    val clipUrl = viewModel.currentClip?.url ?: ""
                    val originalQipuId = viewModel.currentClip?.originalQipuId?.toLong() ?: 0L
                    val qipuId = viewModel.currentClip?.id ?: 0L
                    val dialog = LabelChoiceFragmentDialog()
                    dialog.arguments = Bundle().apply {
                        putString("collect_lib_title_key", "添加至素材库")
                        putString("collect_lib_media_id", id)
                        putString("collect_from_lib_id", "")
                        putInt("collect_from_type", 1)
                        putString("collect_clip_url", clipUrl)
                        putLong("original_qipu_id", originalQipuId)
                        putLong("qipu_id", qipuId)
                    }
                    dialog.show(childFragmentManager, "LabelChoiceFragmentDialog")
                } else {
                    val id = viewModel.currentClip?.id?.toString() ?: ""
                    JDCollectFragmentDialog.newInstance("添加至素材库", id, "", 1)
                        .show(childFragmentManager, "JDCollectFragmentDialog")
                }
            } else {
                PassportHelper.login(requireContext()) { }
            }
        }
        binding.previewCoverIv.loadImage(R.drawable.source_pic)
        binding.searchBtn.setOnClickListener {
            binding.criteriaGroup.visibility = View.GONE
            binding.searchLayout.visibility = View.VISIBLE
        }
        binding.criteriaEmotionBtn.setOnClickListener {
            showEmotionTagDialog()
        }
        binding.criteriaStarsBtn.setOnClickListener {
            openStarsSelect()
        }
        binding.criteriaArtsButton.setOnClickListener {
            openWorksSelect()
        }
        binding.searchTags.setAfterChanged(TagsAfterChangedCallback(this))
        binding.searchTags.setOnTagClick(TagClickCallback(this))
        binding.searchTags.addListener(SearchTagsListener(this))
        viewModel.resultCount.observe(viewLifecycleOwner) {
            binding.searchLayout.setResultCount(it)
        }
        binding.episodeResultVP.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.isEmpty()) View.VISIBLE else View.GONE
        episodeViews.forEach {
            it.visibility =
                if (binding.criteriaGroup.visibility == View.VISIBLE && !selectionList.isEmpty()) View.VISIBLE else View.GONE
        }
        binding.videoTabs.addOnTabSelectedListener(
            onTabSelectedListener(EpisodeTabSelectedCallback(this), EpisodeTabUnselectedCallback(this))
        )
        binding.dropMenu.setConfig(JDOKDropMenu.Config(true))
        val orderMenu = listOf(
            JDOKDropMenu.MenuItem(0L, "剧集顺序", EpisodeOrder.ASC.value),
            JDOKDropMenu.MenuItem(1L, "剧集倒序", EpisodeOrder.DSC.value),
            JDOKDropMenu.MenuItem(2L, "推荐排序", EpisodeOrder.RECOMMEND.value)
        )
        // The first entry, episode order ascending, starts selected.
        binding.episodeOrder.menus = JDOKDropMenu.Menus(orderMenu, orderMenu.getOrNull(0))
        binding.episodeOrder.setOnEpisodeOrderChangedListener(this)
        binding.episodeOrder.setOnClickListener {
            // The drop menu's content and listeners are set only when it is about to open.
            // `toggle` then opens or closes it.
            if (!binding.dropMenu.isOpen) {
                binding.episodeOrder.menus?.let { binding.dropMenu.showMenus(it) }
                binding.dropMenu.showChecked = true
                binding.dropMenu.setOnMenuOpenOrCloseListener(binding.episodeOrder)
                binding.dropMenu.setOnItemSelectedListener(binding.episodeOrder)
            }
            binding.dropMenu.toggle()
        }
        binding.selectionDockView.setOnSelectionChangedListener(DockSelectionChangedListener(this))
        binding.selectionDockView.setOnImportClickListener { downloadList, completedList ->
            if (completedList.isEmpty()) {
                ConfirmDialog.newInstance(
                    content = getString(R.string.select_cloud_load_zero),
                    positiveText = getString(R.string.select_i_know),
                    onPositive = { },
                    style = 0,
                    cancelable = false,
                    canceledOnTouchOutside = false
                ).showSafely(childFragmentManager)
                return@setOnImportClickListener
            }
            // If some clips are still downloading, the user must confirm. Choosing the negative
            // button returns only the completed clips.
            if (downloadList.isNotEmpty()) {
                ConfirmDialog.newInstance(
                    content = getString(R.string.select_cloud_loading),
                    negativeText = getString(R.string.select_giveuo_load),
                    onNegative = { finishWithResult(completedList) },
                    positiveText = getString(R.string.select_going_on),
                    onPositive = { },
                    cancelable = false,
                    canceledOnTouchOutside = false
                ).showSafely(childFragmentManager)
                return@setOnImportClickListener
            }
            finishWithResult(completedList)
        }
        binding.previewVideoPlayer.setStyle(CommonVideoBigPlayer.PlayerStyle.ButtonStyle)
        binding.previewVideoPlayer.setListener(PreviewPlayerListener(this))
        binding.previewVideoPlayer.setLoadingStatusListener(PreviewLoadingStatusListener(this))
        binding.searchLayout.setOnBackPressed(SearchBackPressedCallback(this))
        binding.searchLayout.setOnSearchPressed(SearchPressedCallback(this))
        tagAdapter.setOnItemClickListener(this)
        binding.searchLayout.setOnTextChanged(SearchTextChangedCallback(this))
        binding.searchLayout.setOnInputMethodBackPressedListener(InputMethodBackPressedHandler(this))
        binding.searchLayout.addListener(SearchLayoutCallback(this))
        binding.searchLayout.setEnableRefresh(false)
        binding.searchLayout.setEnableLoadMore(true)
        binding.searchLayout.setOnLoadMoreListener { refreshLayout ->
            if (viewModel.loadMoreState.value?.status == Status.NO_MORE) {
                refreshLayout.b()
            }
        }
        viewModel.searchRequest.observe(viewLifecycleOwner) {
            searchRequest = it
            selectionList.stars.addAll(it.stars)
            selectionList.episodes.addAll(it.episodes)
            selectionList.emotionTags.addAll(it.emotionTags)
            updateTags<TagKey.Star>()
            updateTags<TagKey.Episode>()
            updateTags<TagKey.Emotion>()
            doSearch()
            val request = searchRequest
            if (request.source == 3) {
                binding.criteriaStarsBtn.setText("角色")
            }
            binding.selectionDockView.setSource(request.source)
            if (searchRequest.isMediaPicker()) {
                val host = activity as? MediaSelectionHost
                if (host != null) {
                    val items = host.getSelectedItems()
                    // The listener is detached while seeding from the host's current selection.
                    // Otherwise every `add` would call `onSelectionChanged`, which would log a
                    // pingback and call `select` back on the same host for items it already holds.
                    sectionSet.removeListener(this)
                    for (item in items) {
                        sectionSet.add(VideoClipVO.fromItem(item))
                    }
                    sectionSet.addListener(this)
                }
            }
            // The cartoon id is reset to null whenever the extra is not a CartoonId, so a previous
            // request's id does not linger.
            val extra = searchRequest.extra
            if (extra is CartoonId) {
                viewModel.setCartoonId(extra.id)
            } else {
                viewModel.setCartoonId(null)
            }
        }
        viewModel.parseRequest(arguments)
        if (viewModel.isAiMedia) {
            binding.noAiGroup.visibility = View.GONE
            binding.episodeOrder.visibility = View.GONE
        } else {
            binding.noAiGroup.visibility = View.VISIBLE
            binding.episodeOrder.visibility = View.VISIBLE
        }
        val bundleVideo = viewModel.itemChoice
        if (bundleVideo != null) {
            preview(bundleVideo)
            viewModel.currentClip = bundleVideo
            // Logged-out users see the collect button unselected. Logged-in users wait for
            // `isCollected`, which reveals the button.
            if (viewModel.showCollect) {
                if (UserSession.isLogin()) {
                    viewModel.queryCollectState(bundleVideo.id.toString())
                } else {
                    binding.collectBtn.visibility = View.VISIBLE
                    binding.collectBtn.isSelected = false
                }
            }
        }
        viewModel.loadMoreState.observe(viewLifecycleOwner) {
            binding.searchLayout.finishLoadMore()
            when (it.status) {
                Status.EMPTY -> binding.searchLayout.setNoMore(true)
                Status.NO_MORE -> binding.searchLayout.setNoMore(true)
                else -> {}
            }
        }
        viewModel.clips.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                // Clearing and reattaching the adapter makes the RecyclerView drop and rebind
                // every row for the new result list.
                binding.searchLayout.resultList.adapter = null
                binding.searchLayout.resultList.adapter = tagAdapter
                val adapter = tagAdapter
                val lastPosition = adapter.selectedPosition
                // Resets the highlighted row and redraws the one that was highlighted, so no stale
                // selection survives a new result set.
                adapter.selectedPosition = -1
                adapter.notifyItemChanged(lastPosition)
                tagAdapter.submitList(it)
            }
        }
        viewModel.searchState.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.searchLayout.setNoMore(false)
                    binding.searchLayout.setState(StatusView.State.Content)
                    loadingDialog.dismiss()
                }
                Status.EMPTY -> {
                    binding.searchLayout.showEmpty()
                    loadingDialog.dismiss()
                }
                Status.NO_MORE -> {
                    loadingDialog.dismiss()
                    binding.searchLayout.setState(StatusView.State.Content)
                    binding.searchLayout.setNoMore(true)
                }
                Status.ERROR -> {
                    loadingDialog.dismiss()
                    val error = it.error
                    if (error is ApiException) {
                        toast(error.msg)
                    } else {
                        toast("服务器开小差了，请稍后重试")
                    }
                }
                Status.LOADING -> {
                    loadingDialog.showSafely(childFragmentManager)
                }
                else -> {}
            }
        }
        viewModel.isCollected.observe(viewLifecycleOwner) {
            // The first collect-state result makes the button visible.
            if (binding.collectBtn.visibility != View.VISIBLE) {
                binding.collectBtn.visibility = View.VISIBLE
            }
            binding.collectBtn.isSelected = it
        }
        viewModel.episodes.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data ?: return@observe
                    // Detaches the previous mediator first, so that only one mediator drives
                    // `videoTabs` when the episode list is replaced.
                    episodeMediator?.detach()
                    if (data.isNotEmpty()) {
                        // Keeps every episode page alive. The call is skipped for an empty list
                        // because ViewPager2 rejects a limit of 0.
                        binding.episodeResultVP.offscreenPageLimit = data.size
                    }
                    val adapter = EpisodeAdapter(childFragmentManager, lifecycle)
                    adapter.setData(data)
                    binding.episodeResultVP.adapter = adapter
                    // Restores the tab the user was on before the episodes reloaded.
                    binding.episodeResultVP.currentItem = viewModel.currentEpisodeIndex
                    val mediator = EpisodeTabMediator(binding.videoTabs, binding.episodeResultVP) { tab, position ->
                        val tabView = EpisodeTabView(requireContext())
                        tabView.setEpisode(adapter.episodes[position])
                        tabView.setOnEpisodeItemChangedListener(this)
                        tab.customView = tabView
                    }
                    mediator.attach()
                    episodeMediator = mediator
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(event: MediaCollectEvent) {
        if (event.type == 1) {
            toast("操作成功")
            if (UserSession.isLogin()) {
                viewModel.queryCollectState(event.mediaId)
            }
        }
    }

    @Subscribe
    fun onDataSetChanged(event: DataSetChangedEvent) {
        if (!searchRequest.isMediaPicker()) {
            return
        }
        // Type 0 events are ignored, and so is every event outside media-picker mode.
        if (event.type == 0) {
            return
        }
        val host = activity as? MediaSelectionHost ?: return
        val ids = host.getSelectedItems().asSequence().map { it.id }.toSet()
        // Drop clips that were unselected in the host
        LinkedHashSet(sectionSet.selected.values).asSequence()
            .filter { it.id !in ids }
            .forEach { sectionSet.remove(it) }
    }

    fun notifyMediaHost(op: SelectionSet.Operation, videoClip: VideoClipVO) {
        if (op == SelectionSet.Operation.Select) {
            Pingback.click(pageName, "material", "", "choose")
            (activity as? MediaSelectionHost)?.select(Item.fromVideoClip(videoClip))
        } else if (op == SelectionSet.Operation.Unselect) {
            Pingback.click(pageName, "bottombar", "", "delchoose")
            (activity as? MediaSelectionHost)?.unselect(Item.fromVideoClip(videoClip))
        }
    }

    override fun onItemClick(position: Int, wrapper: SearchItemWrapper) {
        when (val data = wrapper.data) {
            is VideoClipVO -> {
                preview(data)
                viewModel.currentClip = data
                if (viewModel.showCollect) {
                    if (UserSession.isLogin()) {
                        viewModel.queryCollectState(data.id.toString())
                    } else {
                        binding.collectBtn.visibility = View.VISIBLE
                        binding.collectBtn.isSelected = false
                    }
                }
            }
        }
    }

    override fun onSelectionChanged(operation: SelectionSet.Operation, videoClip: VideoClipVO) {
        // Type 0 keeps the selection in this screen's dock and downloads clips. Type 2 and
        // media-picker requests forward every change to the host activity instead.
        if (searchRequest.type == 0) {
            if (operation == SelectionSet.Operation.Select) {
                Pingback.click(pageName, "material", "", "choose")
                // Downloads only when the clip is not already on disk. The posted wrapper marks it
                // as downloading so other lists can reflect that state.
                if (!isFileExist(videoClip.localPath)) {
                    val wrapper = SearchItemWrapper.of(videoClip)
                    wrapper.isDownloading = true
                    EventBus.getDefault().post(wrapper)
                    viewModel.downloadClip(videoClip, VideoClipCallback(videoClip, this))
                }
                binding.selectionDockView.addItem(
                    JDOKSelectionDockView.DockItem(videoClip.cover, videoClip.title, videoClip)
                )
            } else if (operation == SelectionSet.Operation.Unselect) {
                Pingback.click(pageName, "bottombar", "", "delchoose")
                binding.selectionDockView.removeItem(DockItemMatcher(videoClip))
            }
            val dockVisible = binding.selectionDockView.visibility == View.VISIBLE
            // The dock is visible exactly when something is selected. It is animated only when
            // that state actually flips.
            if (sectionSet.selected.isEmpty()) {
                if (dockVisible) {
                    setDockVisibility(View.GONE)
                }
            } else if (!dockVisible) {
                setDockVisibility(View.VISIBLE)
            }
        } else if (searchRequest.type == 2) {
            notifyMediaHost(operation, videoClip)
        } else if (searchRequest.isMediaPicker()) {
            notifyMediaHost(operation, videoClip)
        }
    }

    private fun setDockVisibility(visibility: Int) {
        val transition: Transition = androidx.transition.AutoTransition()
        transition.setDuration(200L)
        // The delayed transition must begin before the constraints are applied, so the visibility
        // change animates over 200ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding.root, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.setVisibility(binding.selectionDockView.id, visibility)
        constraintSet.applyTo(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // EventBus registration follows the view: it is registered in `onViewCreated` and
        // unregistered here.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PassportHelper.removeLoginStateListener(passportListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code used by both selection launchers. The "mix_clip_select" extra
        // picks the handler: 0 for stars, 1 for works. Any other value is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            when (data.getIntExtra("mix_clip_select", 0)) {
                0 -> lifecycleScope.launch(block = StarSelectResultBlock(data, this, null))
                1 -> lifecycleScope.launch(block = WorkSelectResultBlock(data, this, null))
                else -> {}
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? JDOKAdvancedSearchActivity)?.let {
            (it.presenter as AppComponent2.SearchComponentImpl).inject(this)
        }
        ((context as? SelectableProvider)?.get() as? AppComponent2.SubcomponentImpl)?.inject(this)
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is JDOKAdvancedSearchEmotionTagDialog -> {
                childFragment.setListener(this)
            }
            is EpisodeListFragment -> {
                // Episode pages share this fragment's selection set and report item clicks back
                // here.
                childFragment.updateSectionSet(sectionSet)
                childFragment.setOnItemClickListener(this)
            }
            is AdvancedSearchChildFragment -> {
                childFragment.setCallback(this)
            }
        }
    }

    override fun onTagsConfirmed(allTags: List<EmotionTagVO>, checkedTags: List<EmotionTagVO>) {
        // Compares sorted id sets, so reordering the checked tags or repeating an id does not
        // re-run the search. Only a real change replaces the list and searches again.
        val newSet = checkedTags.map { it.id }.toSortedSet()
        val oldSet = selectionList.emotionTags.map { it.id }.toSortedSet()
        if (newSet != oldSet) {
            selectionList.emotionTags.clear()
            selectionList.emotionTags.addAll(checkedTags)
            updateTags<TagKey.Emotion>()
            doSearch()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hands the current selection to the view model when the screen stops.
        viewModel.loadSelection(selectionList)
    }

    fun finishWithResult(selectedList: List<JDOKSelectionDockView.DockItem<*>>) {
        Pingback.click(pageName, "bottombar", selectedList.size.toString(), "addalt")
        val activity = requireActivity()
        val intent = Intent()
        // Only dock items holding a VideoClipVO are returned; any other data is dropped.
        val clips = selectedList.filter { it.data is VideoClipVO }.map { it.data as VideoClipVO }
        activity.setResult(
            Activity.RESULT_OK,
            intent.putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.RESPONSE", SearchResponse(clips))
        )
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        Pingback.show(pageName)
    }

    override fun onBackPressed(): Boolean {
        // While the search layout is showing, back returns to the criteria view and consumes the
        // event.
        return if (binding.searchLayout.visibility == View.VISIBLE) {
            showCriteria()
            true
        } else false
    }

    fun openStarsSelect() {
        Pingback.click(pageName, "tag", "", "plusstars")
        selectBean.apply {
            selectType = 0
            extra = searchRequest.extra
            val selectionBean = selectionList
            // An empty selection opens on the stars side, and a selection holding only works opens
            // on the works side. In any other case the flags from the previous call on the shared
            // `selectBean` are kept.
            if (selectionBean.isEmpty()) {
                starFirst = true
                movieFirst = false
            } else if (selectionBean.stars.isEmpty() && selectionBean.episodes.isNotEmpty()) {
                movieFirst = true
                starFirst = false
            }
            starList = selectionBean.stars.toList()
            // Collections expand to several materials and other works to one. The lists are
            // concatenated, and the result is null when nothing is chosen, since `reduce` throws
            // on an empty list.
            movieList = selectionBean.episodes.map { m ->
                if (m.isCollection()) EpisodeVO.toMaterialList(m) else listOf(EpisodeVO.toMaterial(m))
            }.let { data ->
                if (data.isEmpty()) null else data.reduce { acc, any -> acc + any }
            }
        }
        context?.also {
            startActivityForResult(Intent(
                it,
                ObraVexMaterialSelectActivity::class.java
            ).apply {
                putExtra("mix_clip_select_data", selectBean)
            }, 1000)
        }
    }

    fun openWorksSelect() {
        Pingback.click(pageName, "tag", "", "plusworks")
        selectBean.apply {
            selectType = 1
            extra = searchRequest.extra
            val selectionBean = selectionList
            // Mirror of `openStarsSelect`: an empty selection opens on works, and a selection
            // holding only stars opens on stars.
            if (selectionBean.isEmpty()) {
                movieFirst = true
                starFirst = false
            } else if (selectionBean.episodes.isEmpty() && selectionBean.stars.isNotEmpty()) {
                starFirst = true
                movieFirst = false
            }
            starList = selectionBean.stars.toList()
            movieList = selectionBean.episodes.map { m ->
                if (m.isCollection()) EpisodeVO.toMaterialList(m) else listOf(EpisodeVO.toMaterial(m))
            }.let { data ->
                if (data.isEmpty()) null else data.reduce { acc, any -> acc + any }
            }
        }
        context?.also {
            startActivityForResult(Intent(
                it,
                ObraVexMaterialSelectActivity::class.java
            ).apply {
                putExtra("mix_clip_select_data", selectBean)
            }, 1000)
        }
    }

    fun doSearch() {
        if (binding.dropMenu.isOpen) {
            binding.dropMenu.close()
        }
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.isEmpty()) View.VISIBLE else View.GONE
        episodeViews.forEach {
            it.visibility =
                if (binding.criteriaGroup.visibility == View.VISIBLE && !selectionList.isEmpty()) View.VISIBLE else View.GONE
        }
        // `isEmpty()` can be true while emotion tags exist. Emotion tags alone never start a
        // search; the user only gets a hint to pick a star or work first.
        if (selectionList.isEmpty()) {
            if (selectionList.emotionTags.isNotEmpty()) {
                activity?.let {
                    Toast.makeText(it, "请先选明星或作品哦~", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // With no works chosen, episodes are fetched for the selected stars. Otherwise the chosen
        // works become the episode tabs directly.
        if (selectionList.episodes.isNullOrEmpty()) {
            viewModel.loadEpisodes(selectionList.stars)
        } else {
            viewModel.setEpisodes(selectionList.episodes)
        }
    }

    // Syncs the tag bar with the selection list for one kind of tag
    private inline fun <reified T : TagKey> updateTags() {
        // Reified T lets the tag kind be matched by class at runtime.
        when (T::class) {
            TagKey.Star::class -> {
                val stars = selectionList.stars
                // Tags of this kind that are no longer in the selection list are removed before
                // the current list is added.
                val removed = binding.searchTags.tags.filter {
                    it.key is TagKey.Star && !stars.contains(it.data as Star)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.stars.map { star ->
                    SearchTag(TagKey.Star(star.id), star.name, star)
                })
            }
            TagKey.Episode::class -> {
                val episodes = selectionList.episodes
                val removed = binding.searchTags.tags.filter {
                    it.key is TagKey.Episode && !episodes.contains(it.data as EpisodeVO)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.episodes.map { episode ->
                    val type = when {
                        episode.isCollection() -> EpisodeType.Collection
                        episode.isMovie() -> EpisodeType.Movie
                        else -> EpisodeType.Series
                    }
                    // The tag key uses albumId, falls back to qipuId, then to 0 when both are
                    // null.
                    SearchTag(TagKey.Episode(episode.albumId ?: episode.qipuId ?: 0L, type), episode.title, episode)
                })
            }
            TagKey.Emotion::class -> {
                val emotionTags = selectionList.emotionTags
                val removed = binding.searchTags.tags.filter {
                    it.key is TagKey.Emotion && !emotionTags.contains(it.data as EmotionTagVO)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.emotionTags.map { tag ->
                    SearchTag(TagKey.Emotion(tag.id), tag.name, tag)
                })
            }
        }
    }

    override fun onEpisodesChanged(episode: EpisodeVO, episodes: List<EpisodeItemVO>, isAll: Boolean) {
        // `isAll` clears `episodeItems` to null to stand for the whole work. Otherwise only the
        // listed items are kept.
        episode.episodeItems = if (isAll) null else episodes
        val type = when {
            episode.isCollection() -> EpisodeType.Collection
            episode.isMovie() -> EpisodeType.Movie
            else -> EpisodeType.Series
        }
        val key = TagKey.Episode(episode.albumId ?: episode.qipuId ?: 0L, type)
        binding.searchTags.addTags(true, SearchTag(key, episode.title, episode))
    }

    override fun onEpisodeItemSelected(item: EpisodeItemVO) {
        (currentEpisodeFragment as? EpisodeListFragment)?.let {
            it.episode.selectedItem = item
            it.reload()
        }
    }

    fun showEmotionTagDialog() {
        Pingback.click(pageName, "tag", "", "plustag")
        val extra = searchRequest.extra
        val param = if (extra is CartoonId) JDOKAdvancedSearchEmotionTagDialog.TagParam(extra.id) else null
        JDOKAdvancedSearchEmotionTagDialog.newInstance(selectionList.emotionTags, param).showSafely(childFragmentManager)
    }

    fun showCriteria() {
        binding.criteriaGroup.visibility = View.VISIBLE
        binding.searchLayout.visibility = View.GONE
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.isEmpty()) View.VISIBLE else View.GONE
    }

    fun preview(video: VideoClipVO) {
        binding.previewCoverIv.visibility = View.GONE
        binding.previewVideoPlayer.play(video.url, false, false)
    }

    override fun onEpisodeOrderChanged(episodeOrder: EpisodeOrder) {
        (currentEpisodeFragment as? EpisodeListFragment)?.setOrder(episodeOrder)
    }

    override fun onStateChanged(position: Int, selected: Boolean) {}

    fun isTagsChanged(oldTags: Set<*>, newTags: Set<*>): Boolean {
        return oldTags != newTags
    }

    fun updateDownloadProgress(videoClip: VideoClipVO, progress: Int) {
        binding.selectionDockView.updateProgress(videoClip, progress)
    }

    companion object {
        fun newInstance(
            request: SearchRequest?,
            showCollect: Boolean = false,
            aiMedia: Boolean = false,
            choice: VideoClipVO? = null,
            isTemplate: Boolean = false,
            isPictureClip: Boolean = false
        ): AdvancedSearchFragment {
            val fragment = AdvancedSearchFragment()
            val bundle = Bundle()
            // Without a request the bundle stays empty, so every boolean read later falls back to
            // false.
            if (request != null) {
                bundle.putParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST", request)
                bundle.putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.show_collect", showCollect)
                bundle.putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.ai_media", aiMedia)
                bundle.putParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.item_choice", choice)
                bundle.putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template", isTemplate)
                bundle.putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_pic_clip", isPictureClip)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class EpisodeAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        val episodes = ArrayList<EpisodeVO>()

        fun setData(newList: List<EpisodeVO>) {
            // The callback holds a reference to `episodes` itself, not a copy. The diff must
            // therefore be calculated before the list is cleared and refilled, or it would compare
            // the new list with itself.
            val diff = DiffUtil.calculateDiff(EpisodeDiffCallback(episodes, newList), true)
            episodes.clear()
            episodes.addAll(newList)
            diff.dispatchUpdatesTo(this)
        }

        override fun getItemCount() = episodes.size

        override fun createFragment(position: Int): Fragment {
            val stars = selectionList.stars
            val episode = episodes[position]
            val emotionTags = selectionList.emotionTags
            // Null when the order menu has no selection.
            val sortedOption = binding.episodeOrder.menus?.selected?.data as? EpisodeOrder
            val isAiMedia = viewModel.isAiMedia
            val itemChoice = viewModel.itemChoice
            val isTemplate = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template") ?: false
            val isPictureClip = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_pic_clip") ?: false
            return EpisodeListFragment.newInstance(
                stars, episode, emotionTags, sortedOption, isAiMedia, itemChoice, isTemplate, isPictureClip
            )
        }
    }

    class EpisodeDiffCallback(val oldList: List<EpisodeVO>, val newList: List<EpisodeVO>) :
        DiffUtil.Callback() {
        override fun getNewListSize() = newList.size
        override fun getOldListSize() = oldList.size
        /**
         * Episodes are the same item when equal. Their contents match by qipuId for movies and by
         * albumId otherwise, and a movie never matches a non-movie.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem.isMovie() && newItem.isMovie() -> oldItem.qipuId == newItem.qipuId
                !oldItem.isMovie() && !newItem.isMovie() -> oldItem.albumId == newItem.albumId
                else -> false
            }
        }
    }

    class VideoClipCallback(videoClip: VideoClipVO, fragment: AdvancedSearchFragment) :
        ClipDownloadCallback<VideoClipVO>(videoClip) {
        /**
         * Held weakly so a pending download does not keep the fragment reachable after it is gone.
         */
        val fragmentRef = WeakReference(fragment)
    }

}
