/*
 * Runs an advanced search screen where the user picks stars, works and emotion tags, and then
 * chooses video clips from the results. The picked criteria live in `selectionList`. `doSearch`
 * turns them into a list of episodes, either directly or through a star-based tab load. The
 * `episodes` observer then builds one `EpisodeListFragment` page and one tab per episode. Clip
 * picks from the result list and from every page go into the shared `sectionSet` store, and
 * `onClipChanged` sends each add or remove on by `requestType`: type 0 fills the bottom dock and
 * downloads missing files, while types 1 and 2 forward the change to the host activity. Dock
 * results leave through `finishWithResult`. The criteria view and a text-search layout take turns
 * on screen.
 */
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
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.helper.isNetworkAvailable
import app.android.loadImage
import app.media.source.SelectableProvider
import app.mediapicker.select.LabelChoiceFragment
import app.collect.ui.library.CollectLibraryDialog
import app.media.library.model.MediaCollectEvent
import app.material.library.collect.ui.event.DataSetChangedEvent
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.chat.net.ApiException2
import app.chat.net.LoadStatus
import app.search.advanced.model.ClipSelectionStore
import app.search.advanced.model.SearchCondition
import app.search.advanced.model.SearchTarget
import app.search.advanced.model.SeriesWrapper
import app.search.advanced.model.VideoType
import app.search.advanced.model.SearchTag
import com.google.android.material.tabs.TabLayoutMediator
import app.episode.dropmenu.EpisodeSelectorView
import app.clip.widget.SearchTagsLayout
import app.stats.pingback.Pingback
import app.tab.TabListener
import app.settings.ViewModelFactory
import app.feed.share.BaseNotchFragment
import app.feed.share.StateLayout
import app.ui.dialog.ConfirmDialog
import app.ui.loading.LoadingDialog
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
import com.iqiyi.fry.quick.widget.JDOKSearchLayout
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import common.databinding.FragmentAdvancedSearchBinding
import app.passport.bridge.PassportManager
import passport.callback.thread.PassportCallback
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.android.dipToPx
import common.view.ViewUtils2
import app.android.toast

/** The media picker opens the search with request type 1. */
private fun SearchRequest.isMediaPicker() = requestType == 1

/**
 * Acts as listener for the tag bar, the order view, the clip store, the result adapter, episode
 * tabs and the episode dialog. Child fragments are wired to it in `onAttachFragment`.
 */
class AdvancedSearchFragment : BaseNotchFragment(), SearchTagsLayout.TagCheckListener,
    JDOKEpisodeOrderView.OnEpisodeOrderChangedListener, ClipSelectionStore.ClipChangeListener,
    AdvancedSearchAdapter.SelectionListener, EpisodeSelectorView.OnEpisodeItemChangedListener,
    AdvancedEpisodeDialog.ConfirmListener {

    /**
     * Assigned in `onCreateView`. Every view access below assumes that has already run.
     */
    lateinit var binding: FragmentAdvancedSearchBinding

    /**
     * Set in `onAttach` only when the host supplies one of the two components. If it does not, the
     * first access to `viewModel` fails on this uninitialized property.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created lazily on first access, using the injected factory.
     */
    val viewModel: AdvancedSearchViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Maps `requestType` to the pingback page name: 0 and any unlisted type give "starslibpro",
     * the media picker type gives "qingni3libpro", and 2 gives "starschoosefirst". It reads
     * `searchRequest` at call time, so the value follows the latest request the view-model
     * emitted.
     */
    val pageName: String
        get() = when {
            searchRequest.requestType == 0 -> "starslibpro"
            searchRequest.isMediaPicker() -> "qingni3libpro"
            searchRequest.requestType == 2 -> "starschoosefirst"
            else -> "starslibpro"
        }

    /**
     * Built on first use, because it needs an attached context. It cannot be cancelled by the
     * user, so it closes only when the `selection` observer dismisses it on a non-loading status.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext(), null).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Kept so the previous tab binding can be detached before the tabs are rebuilt for a new
     * episode list.
     */
    var episodeMediator: TabLayoutMediator? = null

    /**
     * The single clip selection store that this fragment, `tagAdapter` and every
     * `EpisodeListFragment` page share. Registering this fragment makes every add or remove reach
     * `onClipChanged`.
     */
    var sectionSet = ClipSelectionStore().apply { addListener(this@AdvancedSearchFragment) }
    /**
     * Created on first access, which happens inside `onViewCreated`, so `arguments` and `activity`
     * are available. The template flag comes from the same argument key that `newInstance` writes.
     */
    val tagAdapter by lazy {
        AdvancedSearchAdapter().apply {
            selection = this@AdvancedSearchFragment.sectionSet
            // Redraws the rows whenever the shared set changes.
            selection.addListener(this)
            templateMode = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template") ?: false
            val hostActivity = activity
            // A host that is an `ItemSelector` also acts as the adapter's clip filter.
            if (hostActivity is ItemSelector) {
                clipFilter = hostActivity
            }
        }
    }

    /**
     * Views that are shown only while the criteria view is visible and something is selected. The
     * list is refilled on each `onCreateView` so it never holds views from an earlier view
     * hierarchy.
     */
    val episodeViews = mutableListOf<View>()

    /**
     * On login, asks again whether the current clip is a favorite. When no clip is previewed, it
     * uses the id "0". The listener is added in `onViewCreated` and removed in `onDestroy`.
     */
    val passportListener = PassportCallback { state, _ ->
        when (state) {
            PassportManager.LoginState.LOGIN -> {
                viewModel.favoriteMaterial(viewModel.currentClip?.clipId?.toString() ?: "0")
            }
            else -> {}
        }
    }

    /**
     * Replaced each time `viewModel.searchRequest` emits. It decides the page name, how clip
     * changes are routed, and the `extra` passed to the pickers.
     */
    var searchRequest = SearchRequest()

    /**
     * Reused by both picker launches, so star-first and movie-first flags not reset by one launch
     * carry over to the next.
     */
    val selectBean = ObraVexSelectBean(maxStarSize = 20, maxMovieSize = 20)

    /**
     * The current search criteria: star list, movie list and emotion-tag list. The observer fills
     * it from each request, the pickers and tag dialog edit it, and `onStop` saves it.
     */
    val selectionList = SearchCondition(null, null, null, 7)

    /** The page name the pingbacks of this screen carry. */
    fun getLibraryKeyOf(): String = pageName

    /**
     * Expands the app bar and scrolls the visible episode page back to its first item.
     */
    fun scrollToTopTab() {
        binding.appBarLayout.setExpanded(true, true)
        (currentEpisodeFragment as? EpisodeListFragment)?.scrollToPosition(0)
    }

    /**
     * Looks up the page by the "f" + item id tag that `FragmentStateAdapter` gives its fragments.
     * With the default item ids this is "f" + position. The result is null when that page has not
     * been created yet.
     */
    val currentEpisodeFragment: Fragment?
        get() = childFragmentManager.findFragmentByTag("f" + binding.episodeResultVP.currentItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout and collects the episode pager and its tab container into
        // `episodeViews`, so their visibility can be switched together.
        binding = FragmentAdvancedSearchBinding.inflate(inflater, container, false)
        episodeViews.clear()
        episodeViews.addAll(listOf(binding.episodeResultVP, binding.episodeTabContainer))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in `onDestroyView`, so events arrive only while views
        // exist.
        EventBus.getDefault().register(this)
        PassportManager.addStateListener(passportListener)
        // The drop menu sits right below the app bar's scrollable part
        binding.appBarLayout.doOnLayout {
            val params = binding.dropMenu.layoutParams as ViewGroup.MarginLayoutParams
            val totalScrollRange = binding.appBarLayout.totalScrollRange
            params.topMargin = dipToPx(45) + totalScrollRange
            binding.dropMenu.layoutParams = params
        }
        // `verticalOffset` runs from 0 down to minus the scroll range, so the margin shrinks with
        // the bar. With a 300px range at offset -300 it becomes 135px. The return-to-top button
        // shows only when the bar is fully collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            binding.returnTop.visibility =
                if (abs(verticalOffset) == layout.totalScrollRange) View.VISIBLE else View.GONE
            val params = binding.dropMenu.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = layout.totalScrollRange + dipToPx(45) + verticalOffset
            binding.dropMenu.layoutParams = params
        })
        binding.returnTop.setOnClickListener {
            scrollToTopTab()
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.collectBtn.setOnClickListener {
            // Three outcomes: without a network only a toast appears; when Passport is initialized
            // a collect dialog opens; otherwise login starts.
            if (!isNetworkAvailable()) {
                toast("没有网络连接")
            } else if (PassportManager.isInitialized()) {
                // `useCollectDialog` decides which dialog opens. When false, the label chooser
                // opens with the clip's ids and URL. When no clip is previewed, the ids are empty
                // or 0.
                if (!viewModel.useCollectDialog) {
                    val id = viewModel.currentClip?.clipId?.toString() ?: ""
                    val clipUrl = viewModel.currentClip?.clipUrl ?: ""
                    val originalQipuId = viewModel.currentClip?.originQipuId?.toLongOrNull() ?: 0L
                    val qipuId = viewModel.currentClip?.clipId ?: 0L
                    val dialog = LabelChoiceFragment()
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
                    val id = viewModel.currentClip?.clipId?.toString() ?: ""
                    CollectLibraryDialog.newInstance("添加至素材库", id, "", 1)
                        .show(childFragmentManager, "JDCollectFragmentDialog")
                }
            } else {
                PassportManager.startLogin(requireContext()) { }
            }
        }
        binding.previewCoverIv.loadImage(R.drawable.source_pic)
        // Swaps the criteria view for the text-search layout. `onBackPressed` swaps them back
        // through `showCriteria`.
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
        binding.searchTags.setOnChangedListener(TagChangeHandler(this))
        binding.searchTags.selectionListener = RegroupSelectionLambda(this)
        binding.searchTags.tagClickListener = EpisodeActionHandler(this)
        // The value from `viewModel.id` is shown as the result count of the text search.
        viewModel.id.observe(viewLifecycleOwner) {
            binding.searchLayout.setResultCount(it)
        }
        binding.episodeResultVP.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // While the criteria view is visible, the empty hint and `episodeViews` are complementary:
        // the hint shows when nothing is selected, the pages when something is. When the criteria
        // view is hidden, both are hidden. `doSearch` repeats this rule.
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.hasNoItems()) View.VISIBLE else View.GONE
        episodeViews.forEach {
            it.visibility =
                if (binding.criteriaGroup.visibility == View.VISIBLE && !selectionList.hasNoItems()) View.VISIBLE else View.GONE
        }
        binding.videoTabs.addOnTabSelectedListener(
            TabListener(DropMenuTabSelectListener(this), null, DropMenuTabHideListener(this))
        )
        binding.dropMenu.config = JDOKDropMenu.Config2(true)
        // Three sort choices with ids 0 to 2. The first one, ascending, is selected at start, or
        // nothing if the list were empty.
        val orderMenu = listOf(
            JDOKDropMenu.MenuItem(0L, "剧集顺序", EpisodeOrder.ASC.INSTANCE),
            JDOKDropMenu.MenuItem(1L, "剧集倒序", EpisodeOrder.DSC.INSTANCE),
            JDOKDropMenu.MenuItem(2L, "推荐排序", EpisodeOrder.RECOMMEND.INSTANCE)
        )
        binding.episodeOrder.menus = JDOKDropMenu.Menus(orderMenu, orderMenu.getOrNull(0))
        binding.episodeOrder.setOnEpisodeOrderChangedListener(this)
        // The drop menu is shared. Only when it is closed does it get loaded with the order menus,
        // and its open, close and select callbacks get routed to `episodeOrder`. When it is
        // already open, the toggle just closes it.
        binding.episodeOrder.setOnClickListener {
            if (!binding.dropMenu.opened) {
                binding.episodeOrder.menus?.let { JDOKDropMenu.setMenus(binding.dropMenu, it) }
                binding.dropMenu.config.showIndicator = true
                binding.dropMenu.setOnMenuOpenOrCloseListener(binding.episodeOrder)
                binding.dropMenu.setOnItemSelectedListener(binding.episodeOrder)
            }
            binding.dropMenu.toggle()
        }
        binding.selectionDockView.setOnSelectionChangedListener(SelectionDockListener(this))
        binding.selectionDockView.setOnImportClickListener(object : JDOKSelectionDockView.ImportListener {
            override fun onImportClick(
                downloadList: List<JDOKSelectionDockView.SelectionItem<*>>,
                completedList: List<JDOKSelectionDockView.SelectionItem<*>>
            ) {
                // With no completed item, only an info dialog shows and nothing is returned.
                if (completedList.isEmpty()) {
                    ConfirmDialog().apply {
                        titleResId = R.string.select_cloud_load_zero
                        positiveTextResId = R.string.select_i_know
                        positiveCallback = { }
                        buttonMode = 0
                        isCancelable = false
                        canceledOnTouchOutside = false
                    }.showSafelyByClassName(childFragmentManager)
                    return
                }
                // If some items are still downloading, a dialog asks first. Giving up returns just
                // the completed items, and going on leaves the screen open. With nothing pending,
                // all completed items are returned at once.
                if (downloadList.isNotEmpty()) {
                    ConfirmDialog().apply {
                        titleResId = R.string.select_cloud_loading
                        negativeTextResId = R.string.select_giveuo_load
                        negativeCallback = { finishWithResult(completedList) }
                        positiveTextResId = R.string.select_going_on
                        positiveCallback = { }
                        isCancelable = false
                        canceledOnTouchOutside = false
                    }.showSafelyByClassName(childFragmentManager)
                    return
                }
                finishWithResult(completedList)
            }
        })
        binding.previewVideoPlayer.style = CommonVideoBigPlayer.PlayerStyle.ButtonStyle
        binding.previewVideoPlayer.listener = MaterialPlayerListener(this)
        binding.previewVideoPlayer.loadingStatusListener = PlayerEventListener(this)
        binding.searchLayout.setOnBackPressed(HostReloadAction(this))
        binding.searchLayout.setOnSearchPressed(SearchTextHandler(this))
        tagAdapter.selectionListener = this
        binding.searchLayout.setOnInputMethodBackPressedListener(EditTextBackListener(this))
        binding.searchLayout.configureList(RecyclerSetupLambda(this))
        binding.searchLayout.onVisibilityChanged = PlaybackCompletionHandler(this)
        binding.searchLayout.setEnableRefresh(false)
        binding.searchLayout.setEnableLoadMore(true)
        // This handler only finishes the footer when the `filter` status is already `NO_MORE`.
        binding.searchLayout.setOnLoadMoreListener { refreshLayout ->
            if (viewModel.filter.value?.status == LoadStatus.NO_MORE) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        // Each new request replaces all three criteria lists outright, then syncs the three tag
        // kinds and searches. Source 3 renames the star button.
        viewModel.searchRequest.observe(viewLifecycleOwner) {
            searchRequest = it
            selectionList.starList.clear()
            selectionList.movieList.clear()
            selectionList.emotionTagList.clear()
            selectionList.starList.addAll(it.stars)
            selectionList.movieList.addAll(it.episodes)
            selectionList.emotionTagList.addAll(it.emotionTags)
            updateTags<SearchTarget.StarTarget>()
            updateTags<SearchTarget.VideoTarget>()
            updateTags<SearchTarget.EmotionTarget>()
            doSearch()
            val request = searchRequest
            if (request.source == 3) {
                binding.criteriaStarsBtn.setText("角色")
            }
            binding.selectionDockView.setSource(request.source)
            // In media-picker mode, the store is seeded with clips the host already holds. The
            // fragment stops listening during the seeding, so these adds are not echoed back to
            // the host through `notifyMediaHost`.
            if (searchRequest.isMediaPicker()) {
                val host = activity as? ItemSelector
                if (host != null) {
                    val items = host.selectedItems
                    sectionSet.listeners.remove(this)
                    for (item in items) {
                        // Items the search handed to the host carry their clip.
                        (item.extra as? VideoClipVO)?.let { sectionSet.addClip(it) }
                    }
                    sectionSet.addListener(this)
                }
            }
            // A `CartoonId` extra scopes the view-model to that cartoon. Any other extra clears
            // the scope.
            val extra = searchRequest.extra
            if (extra is CartoonId) {
                viewModel.setCartoonId(extra.cartoonId)
            } else {
                viewModel.setCartoonId(null)
            }
        }
        // Parses the fragment arguments into the view-model. The AI-media, item-choice and
        // show-collect values read below come from this parse, so they are read after it.
        viewModel.parseRequest(arguments)
        // In AI-media mode the non-AI controls and the order view are hidden.
        if (viewModel.isAiMedia) {
            binding.noAiGroup.visibility = View.GONE
            binding.episodeOrder.visibility = View.GONE
        } else {
            binding.noAiGroup.visibility = View.VISIBLE
            binding.episodeOrder.visibility = View.VISIBLE
        }
        // A clip passed in the arguments is previewed and made current right away, in the same way
        // as `onItemSelected`.
        val bundleVideo = viewModel.itemChoice
        if (bundleVideo != null) {
            preview(bundleVideo)
            viewModel.currentClip = bundleVideo
            if (viewModel.showCollect) {
                if (PassportManager.isInitialized()) {
                    viewModel.favoriteMaterial(bundleVideo.clipId.toString())
                } else {
                    binding.collectBtn.visibility = View.VISIBLE
                    binding.collectBtn.isSelected = false
                }
            }
        }
        // Ends the refresh spinner on every update. Both an empty and an exhausted load mark the
        // list as having no more items.
        viewModel.filter.observe(viewLifecycleOwner) {
            binding.searchLayout.finishRefreshing()
            when (it.status) {
                LoadStatus.EMPTY -> binding.searchLayout.setNoMore(true)
                LoadStatus.NO_MORE -> binding.searchLayout.setNoMore(true)
                else -> {}
            }
        }
        // An empty list is ignored, so the previous results stay. Setting the adapter to null and
        // back forces the RecyclerView to rebind. The old highlighted row is cleared by setting
        // `selectedPosition` to -1 and redrawing the previously selected position.
        viewModel.result.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.searchLayout.resultList.adapter = null
                binding.searchLayout.resultList.adapter = tagAdapter
                val adapter = tagAdapter
                val lastPosition = adapter.selectedPosition
                adapter.selectedPosition = -1
                adapter.notifyItemChanged(lastPosition)
                tagAdapter.submitList(it)
            }
        }
        // The loading dialog shows on `LOADING` and is dismissed on each other handled status. On
        // `ERROR`, the server's message is shown for an `ApiException2`, and a generic retry text
        // for any other error.
        viewModel.selection.observe(viewLifecycleOwner) {
            when (it.status) {
                LoadStatus.SUCCESS -> {
                    binding.searchLayout.setNoMore(false)
                    binding.searchLayout.setState(StateLayout.State.Content.instance)
                    loadingDialog.dismiss()
                }
                LoadStatus.EMPTY -> {
                    JDOKSearchLayout.`showEmptyResult$default`(binding.searchLayout, null, 1)
                    loadingDialog.dismiss()
                }
                LoadStatus.NO_MORE -> {
                    loadingDialog.dismiss()
                    binding.searchLayout.setState(StateLayout.State.Content.instance)
                    binding.searchLayout.setNoMore(true)
                }
                LoadStatus.ERROR -> {
                    loadingDialog.dismiss()
                    val error = it.throwable
                    if (error is ApiException2) {
                        toast(error.message ?: "")
                    } else {
                        toast("服务器开小差了，请稍后重试")
                    }
                }
                LoadStatus.LOADING -> {
                    loadingDialog.show()
                }
                else -> {}
            }
        }
        // Any favorite result reveals the collect button, and its selected state mirrors the
        // boolean.
        viewModel.favoriteResult.observe(viewLifecycleOwner) {
            if (binding.collectBtn.visibility != View.VISIBLE) {
                binding.collectBtn.visibility = View.VISIBLE
            }
            binding.collectBtn.isSelected = it
        }
        // Only a successful load with non-null data rebuilds the pages. The old mediator is
        // detached before a new adapter is attached.
        viewModel.episodes.observe(viewLifecycleOwner) {
            when (it.status) {
                LoadStatus.SUCCESS -> {
                    val data = it.data ?: return@observe
                    episodeMediator?.detach()
                    // Keeps every page alive offscreen; for example, 5 episodes give a limit of 5.
                    // An empty list leaves the limit unchanged, because `ViewPager2` rejects a
                    // limit of 0.
                    if (data.isNotEmpty()) {
                        binding.episodeResultVP.offscreenPageLimit = data.size
                    }
                    val adapter = EpisodeAdapter(childFragmentManager, lifecycle)
                    adapter.setData(data)
                    binding.episodeResultVP.adapter = adapter
                    // Restores the page the view-model remembers before the tabs are bound.
                    binding.episodeResultVP.currentItem = viewModel.currentEpisodeIndex
                    val mediator = TabLayoutMediator(binding.videoTabs, binding.episodeResultVP) { tab, position ->
                        val tabView = EpisodeSelectorView(requireContext())
                        // Through setEpisode: the tab shows the episode's title, and its menu for a special episode.
                        tabView.episode = adapter.episodes[position]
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

    /**
     * A collect event of type 1 confirms with a toast and, when Passport is initialized, refreshes
     * the favorite state for the collected material id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(event: MediaCollectEvent) {
        if (event.type == 1) {
            toast("操作成功")
            if (PassportManager.isInitialized()) {
                viewModel.favoriteMaterial(event.materiaLid)
            }
        }
    }

    /**
     * Has no thread mode, so EventBus runs it on the posting thread. It acts only in media-picker
     * mode and for events of a non-zero type.
     */
    @Subscribe
    fun onDataSetChanged(event: DataSetChangedEvent) {
        if (!searchRequest.isMediaPicker()) {
            return
        }
        if (event.type == 0) {
            return
        }
        val host = activity as? ItemSelector ?: return
        // The clips are copied first because `removeClip` changes `clipsById` while the loop runs.
        // Each removal goes through `onClipChanged`, so the host also gets an `unselect` for that
        // clip.
        val ids = host.selectedItems.asSequence().map { it.id }.toSet()
        // Drop clips that were unselected in the host
        LinkedHashSet(sectionSet.clipsById.values).asSequence()
            .filter { it.clipId !in ids }
            .forEach { sectionSet.removeClip(it) }
    }

    /**
     * Turns a store change into a pingback and a host call. An add goes to `canSelect`, a removal
     * goes to `unselect`, and other change kinds do nothing.
     */
    fun notifyMediaHost(op: ClipSelectionStore.ClipChange, videoClip: VideoClipVO) {
        if (op == ClipSelectionStore.ClipChange.Added.INSTANCE) {
            Pingback.click(pageName, "material", "", "choose")
            // The picker's canSelect picks the item (and downloads a cloud one); its select drops it.
            (activity as? ItemSelector)?.canSelect(Item.fromVideoClip(videoClip))
        } else if (op == ClipSelectionStore.ClipChange.Removed.INSTANCE) {
            Pingback.click(pageName, "bottombar", "", "delchoose")
            (activity as? ItemSelector)?.unselect(Item.fromVideoClip(videoClip))
        }
    }

    /**
     * Only a `VideoClipVO` row is handled. It is previewed and made current. When collecting is
     * allowed, its favorite state is fetched, or the button shows unselected if Passport is not
     * initialized.
     */
    override fun onItemSelected(position: Int, wrapper: SeriesWrapper) {
        when (val data = wrapper.actual) {
            is VideoClipVO -> {
                preview(data)
                viewModel.currentClip = data
                if (viewModel.showCollect) {
                    if (PassportManager.isInitialized()) {
                        viewModel.favoriteMaterial(data.clipId.toString())
                    } else {
                        binding.collectBtn.visibility = View.VISIBLE
                        binding.collectBtn.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Routes by request type. Type 0 manages the bottom dock, types 2 and 1 forward to the host,
     * and any other type ignores the change.
     */
    override fun onClipChanged(operation: ClipSelectionStore.ClipChange, videoClip: VideoClipVO) {
        if (searchRequest.requestType == 0) {
            if (operation == ClipSelectionStore.ClipChange.Added.INSTANCE) {
                Pingback.click(pageName, "material", "", "choose")
                // A clip with no local file is announced on EventBus as downloading, then fetched.
                // The callback holds this fragment weakly.
                if (!ViewUtils2.isFileExists(videoClip.localPath)) {
                    val wrapper = SeriesWrapper.fromClip(videoClip)
                    wrapper.isDownloading = true
                    EventBus.getDefault().post(wrapper)
                    viewModel.downloadClip(videoClip, ClipDownloadCallback(videoClip, this))
                }
                binding.selectionDockView.addItem(
                    JDOKSelectionDockView.SelectionItem(videoClip.staticCoverUrl, videoClip.duration, videoClip)
                )
            } else if (operation == ClipSelectionStore.ClipChange.Removed.INSTANCE) {
                Pingback.click(pageName, "bottombar", "", "delchoose")
                binding.selectionDockView.removeItem(ClipMatchPredicate(videoClip))
            }
            // The dock is animated only when its visibility has to change. It hides once the store
            // is empty and shows once it holds any clip.
            val dockVisible = binding.selectionDockView.visibility == View.VISIBLE
            if (sectionSet.clipsById.isEmpty()) {
                if (dockVisible) {
                    setDockVisibility(View.GONE)
                }
            } else if (!dockVisible) {
                setDockVisibility(View.VISIBLE)
            }
        } else if (searchRequest.requestType == 2) {
            notifyMediaHost(operation, videoClip)
        } else if (searchRequest.isMediaPicker()) {
            notifyMediaHost(operation, videoClip)
        }
    }

    /**
     * Starts a 200 ms auto transition, then applies the visibility through a cloned constraint
     * set, so the layout animates to the new state. `clone` here needs the binding root to be a
     * `ConstraintLayout`.
     */
    private fun setDockVisibility(visibility: Int) {
        val transition: Transition = androidx.transition.AutoTransition()
        transition.setDuration(200L)
        TransitionManager.beginDelayedTransition(binding.root, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.setVisibility(binding.selectionDockView.id, visibility)
        constraintSet.applyTo(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with `addStateListener` in `onViewCreated`.
        PassportManager.removeStateListener(passportListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results of request code 1000 from the star and works pickers that came back
        // OK with data. The "mix_clip_select" extra picks the handler and defaults to 0 when
        // absent. Both handlers run in `lifecycleScope`, so they are cancelled when the fragment
        // is destroyed.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            when (data.getIntExtra("mix_clip_select", 0)) {
                0 -> lifecycleScope.launch { handleSelect(data) }
                1 -> lifecycleScope.launch { HandleSelectCoroutine2(data, this@AdvancedSearchFragment).run() }
                else -> {}
            }
        }
    }

    /**
     * Injects from whichever component the host exposes: the search activity's presenter, or the
     * component of a `SelectableProvider`. A host of neither kind injects nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? JDOKAdvancedSearchActivity)?.let {
            (it.presenter as AppComponent2.SearchComponentImpl).inject(this)
        }
        ((context as? SelectableProvider)?.get() as? AppComponent2.SubcomponentImpl)?.inject(this)
    }

    /**
     * Also runs for children the system restores, so dialogs and pages get their listeners again
     * after recreation. Every episode page gets the same `sectionSet`, so a clip picked on any
     * page is seen everywhere.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is JDOKAdvancedSearchEmotionTagDialog -> {
                childFragment.tagListener = this
            }
            is EpisodeListFragment -> {
                childFragment.updateSectionSet(sectionSet)
                childFragment.setOnItemClickListener(this)
            }
            is AdvancedEpisodeDialog -> {
                childFragment.setConfirmListener(this)
            }
        }
    }

    /**
     * Compares sorted label-id sets, so reordering the tags does not search again. For example,
     * checked ids [3, 1] against stored [1, 3] both become {1, 3}, and nothing happens. On a
     * change, the stored list is replaced by `checkedTags`.
     */
    override fun onApply(allTags: List<EmotionTagVO>, checkedTags: List<EmotionTagVO>) {
        val newSet = checkedTags.map { it.labelId }.toSortedSet()
        val oldSet = selectionList.emotionTagList.map { it.labelId }.toSortedSet()
        if (newSet != oldSet) {
            selectionList.emotionTagList.clear()
            selectionList.emotionTagList.addAll(checkedTags)
            updateTags<SearchTarget.EmotionTarget>()
            doSearch()
        }
    }

    override fun onStop() {
        super.onStop()
        // Saves the criteria each time the fragment stops.
        viewModel.saveLastRequest(selectionList)
    }

    /**
     * Keeps only dock items whose extra is a `VideoClipVO`, returns them as a `SearchResponse`
     * with `RESULT_OK` and finishes the activity. The pingback carries the count of all items
     * passed in.
     */
    fun finishWithResult(selectedList: List<JDOKSelectionDockView.SelectionItem<*>>) {
        Pingback.click(pageName, "bottombar", selectedList.size.toString(), "addalt")
        val activity = requireActivity()
        val intent = Intent()
        val clips = selectedList.filter { it.extra is VideoClipVO }.map { it.extra as VideoClipVO }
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

    /**
     * Consumes back only while the text search is showing, returning to the criteria view.
     * Otherwise it returns false.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.searchLayout.visibility == View.VISIBLE) {
            showCriteria()
            true
        } else false
    }

    /**
     * Opens the picker on stars, with type 0. With nothing selected stars come first, and with
     * only works selected works come first. In other cases the flags stay as the reused bean last
     * had them.
     */
    fun openStarsSelect() {
        Pingback.click(pageName, "tag", "", "plusstars")
        selectBean.apply {
            selectType = 0
            extra = searchRequest.extra
            val selectionBean = selectionList
            if (selectionBean.hasNoItems()) {
                isStarFirst = true
                isMovieFirst = false
            } else if (selectionBean.starList.isEmpty() && selectionBean.movieList.isNotEmpty()) {
                isMovieFirst = true
                isStarFirst = false
            }
            starList = selectionBean.starList.toList()
            // Grouped subjects expand to several relation productions, and other works to one. The
            // lists are joined, and an empty list gives null. For example, a group with 3
            // productions plus a single work gives 4 entries.
            movieList = selectionBean.movieList.map { m ->
                if (m.isNonDefaultSubject()) EpisodeVO.toRelationProductionList(m) else listOf(EpisodeVO.toRelationProductions(m))
            }.let { data ->
                if (data.isEmpty()) null else data.reduce { acc, any -> acc + any }
            }
        }
        // Sends the bean to the material picker with request code 1000. The result arrives in
        // `onActivityResult`.
        context?.also {
            startActivityForResult(Intent(
                it,
                ObraVexMaterialSelectActivity::class.java
            ).apply {
                putExtra("mix_clip_select_data", selectBean)
            }, 1000)
        }
    }

    /**
     * Mirror of `openStarsSelect` for works, with type 1. With nothing selected works come first,
     * and with only stars selected stars come first.
     */
    fun openWorksSelect() {
        Pingback.click(pageName, "tag", "", "plusworks")
        selectBean.apply {
            selectType = 1
            extra = searchRequest.extra
            val selectionBean = selectionList
            if (selectionBean.hasNoItems()) {
                isMovieFirst = true
                isStarFirst = false
            } else if (selectionBean.movieList.isEmpty() && selectionBean.starList.isNotEmpty()) {
                isStarFirst = true
                isMovieFirst = false
            }
            starList = selectionBean.starList.toList()
            movieList = selectionBean.movieList.map { m ->
                if (m.isNonDefaultSubject()) EpisodeVO.toRelationProductionList(m) else listOf(EpisodeVO.toRelationProductions(m))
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

    /**
     * Closes the drop menu and updates visibility with the same rule as `onViewCreated`.
     */
    fun doSearch() {
        if (binding.dropMenu.opened) {
            binding.dropMenu.hide()
        }
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.hasNoItems()) View.VISIBLE else View.GONE
        episodeViews.forEach {
            it.visibility =
                if (binding.criteriaGroup.visibility == View.VISIBLE && !selectionList.hasNoItems()) View.VISIBLE else View.GONE
        }
        // When `hasNoItems()` holds, nothing is searched. If emotion tags are set anyway, a toast
        // asks for a star or a work first.
        if (selectionList.hasNoItems()) {
            if (selectionList.emotionTagList.isNotEmpty()) {
                activity?.let {
                    Toast.makeText(it, "请先选明星或作品哦~", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // Without works, the tabs are loaded from the stars in `viewModelScope`, so the load is
        // not tied to the view. With works, they become the episode list directly.
        if (selectionList.movieList.isNullOrEmpty()) {
            viewModel.viewModelScope.launch { viewModel.loadTabs(selectionList.starList) }
        } else {
            viewModel.setEpisodes(selectionList.movieList)
        }
    }

    // Syncs the tag bar with the selection list for one kind of tag
    private inline fun <reified T : SearchTarget> updateTags() {
        // Comparing `T::class` is possible only because the function is inline with a reified `T`.
        // Each branch removes the selected tags of its kind whose data is no longer in the list,
        // then adds a tag for every entry, passing false to both calls.
        when (T::class) {
            SearchTarget.StarTarget::class -> {
                val stars = selectionList.starList
                val removed = binding.searchTags.selectedTags.filter {
                    it.type is SearchTarget.StarTarget && !stars.contains(it.data as Star)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.starList.map { star ->
                    SearchTag(SearchTarget.StarTarget(star.starId), star.starName, star)
                })
            }
            SearchTarget.VideoTarget::class -> {
                val episodes = selectionList.movieList
                val removed = binding.searchTags.selectedTags.filter {
                    it.type is SearchTarget.VideoTarget && !episodes.contains(it.data as EpisodeVO)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.movieList.map { episode ->
                    // The tag key uses videoId, falls back to collectionId, then to 0 when both
                    // are null.
                    SearchTag(SearchTarget.VideoTarget(episode.videoId ?: episode.collectionId ?: 0L, videoTypeOf(episode)), episode.title, episode)
                })
            }
            SearchTarget.EmotionTarget::class -> {
                val emotionTags = selectionList.emotionTagList
                val removed = binding.searchTags.selectedTags.filter {
                    it.type is SearchTarget.EmotionTarget && !emotionTags.contains(it.data as EmotionTagVO)
                }
                binding.searchTags.removeTags(false, removed)
                binding.searchTags.addTags(false, selectionList.emotionTagList.map { tag ->
                    SearchTag(SearchTarget.EmotionTarget(tag.labelId), tag.labelName, tag)
                })
            }
        }
    }

    /** A grouped subject is tagged as Clip, a special episode as Movie2, any other work as Episode. */
    fun videoTypeOf(episode: EpisodeVO): VideoType = when {
        episode.isNonDefaultSubject() -> VideoType.Clip.INSTANCE
        episode.isSpecialEpisode() -> VideoType.Movie2.INSTANCE
        else -> VideoType.Episode.INSTANCE
    }

    override fun onConfirm(episode: EpisodeVO, selectedEpisodes: List<EpisodeItemVO>, isAll: Boolean) {
        // `isAll` clears `episodeList` to null to stand for the whole work. Otherwise only the
        // listed items are kept.
        episode.episodeList = if (isAll) null else selectedEpisodes
        // Builds the same key as `updateTags`, so the confirmed episode lines up with the tag
        // already made for it. The `addTags` call passes true, unlike the syncing calls.
        val key = SearchTarget.VideoTarget(episode.videoId ?: episode.collectionId ?: 0L, videoTypeOf(episode))
        binding.searchTags.addTags(true, SearchTag(key, episode.title, episode))
    }

    /**
     * Forwards to the visible page only. Nothing happens if that page is not created yet.
     */
    override fun onEpisodeItemChanged(item: EpisodeItemVO?) {
        (currentEpisodeFragment as? EpisodeListFragment)?.onEpisodeItemChanged(item)
    }

    /**
     * When the request carries a `CartoonId`, the tag dialog is limited to that cartoon. It opens
     * with the current emotion tags, and its result comes back through `onApply`.
     */
    fun showEmotionTagDialog() {
        Pingback.click(pageName, "tag", "", "plustag")
        val extra = searchRequest.extra
        val param = if (extra is CartoonId) JDOKAdvancedSearchEmotionTagDialog.TagParam(extra.cartoonId) else null
        JDOKAdvancedSearchEmotionTagDialog.newInstance(selectionList.emotionTagList, param).showSafelyByClassName(childFragmentManager)
    }

    /**
     * Shows the criteria view and refreshes the empty hint. `episodeViews` are not updated here.
     */
    fun showCriteria() {
        binding.criteriaGroup.visibility = View.VISIBLE
        binding.searchLayout.visibility = View.GONE
        binding.emptyTagsTv.visibility =
            if (binding.criteriaGroup.visibility == View.VISIBLE && selectionList.hasNoItems()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the static cover, then loads the clip into the preview player.
     */
    fun preview(video: VideoClipVO) {
        binding.previewCoverIv.visibility = View.GONE
        binding.previewVideoPlayer.loadVideo(video.clipUrl, false, false)
    }

    /**
     * Forwards the new sort order to the visible page only.
     */
    override fun onEpisodeOrderChanged(episodeOrder: EpisodeOrder) {
        (currentEpisodeFragment as? EpisodeListFragment)?.onEpisodeOrderChanged(episodeOrder)
    }

    override fun onTagChecked(position: Int, checked: Boolean) {}

    /**
     * True when the two sets differ by equality.
     */
    fun isTagsChanged(oldTags: Set<*>, newTags: Set<*>): Boolean {
        return oldTags != newTags
    }

    /**
     * Updates the dock item of this clip with a download progress value.
     */
    fun syncSelectedItem(videoClip: VideoClipVO, progress: Int) {
        binding.selectionDockView.updateProgress(videoClip, progress)
    }

    companion object {
        /**
         * All arguments are stored only when a request is given. With a null request, the fragment
         * gets an empty bundle.
         */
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

    /**
     * Inner so each page can read the fragment's current criteria, order menu and arguments at the
     * moment it is created, not when the list was set.
     */
    inner class EpisodeAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        val episodes = ArrayList<EpisodeVO>()

        /**
         * The diff is computed against the old list before it is replaced, with move detection on.
         * It is then dispatched so `ViewPager2` keeps pages whose episodes did not change.
         */
        fun setData(newList: List<EpisodeVO>) {
            val diff = DiffUtil.calculateDiff(EpisodeDiffCallback(episodes, newList), true)
            episodes.clear()
            episodes.addAll(newList)
            diff.dispatchUpdatesTo(this)
        }

        override fun getItemCount() = episodes.size

        /**
         * Builds a page for one episode from the current stars, emotion tags, selected sort order,
         * AI-media flag, item choice and the template and picture-clip arguments. A missing order
         * selection gives null, and missing argument flags default to false.
         */
        override fun createFragment(position: Int): Fragment {
            val stars = selectionList.starList
            val episode = episodes[position]
            val emotionTags = selectionList.emotionTagList
            val sortedOption = binding.episodeOrder.menus?.selectedItem?.extra as? EpisodeOrder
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
         * Episodes are the same item when equal. Their contents match by videoId for special
         * episodes and by collectionId otherwise, and the two kinds never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem.isSpecialEpisode() && newItem.isSpecialEpisode() -> oldItem.videoId == newItem.videoId
                !oldItem.isSpecialEpisode() && !newItem.isSpecialEpisode() -> oldItem.collectionId == newItem.collectionId
                else -> false
            }
        }
    }

    class ClipDownloadCallback(videoClip: VideoClipVO, fragment: AdvancedSearchFragment) :
        DownloadCallback<VideoClipVO>(videoClip) {
        @JvmField
        val fragmentRef = WeakReference(fragment)
    }

}
