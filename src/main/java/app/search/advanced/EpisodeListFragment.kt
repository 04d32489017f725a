/*
 * Shows one episode's clips as a four-column paged grid, with loading, empty and error states
 * drawn by the root state layout. onCreate reads back the arguments packed by newInstance.
 * loadEpisodes then starts a load in the view model's scope, and three LiveData streams from
 * SearchViewModel drive the page state, the load-more footer and the list given to the shared
 * adapter. Episode-item and order changes from the selector views reload the list. An order change
 * made while the page is not resumed waits for the next onResume through RefreshFlag. Download and
 * loading progress arrives over EventBus and updates matching rows in place.
 */
package app.search.advanced

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.chat.net.ApiException2
import app.chat.net.AppError
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.clip.widget.GridSpacingDecoration
import app.episode.dropmenu.EpisodeSelectorView
import app.feed.share.BaseNotchFragment
import app.feed.share.StateLayout
import app.fry.JDAppDelegate
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.advanced.model.ClipSelectionStore
import app.search.advanced.model.SeriesWrapper
import app.settings.ViewModelFactory
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.advance.widget.JDOKEpisodeOrderView
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.ui.JDStatePtrListLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EpisodeListFragment : BaseNotchFragment(), JDOKEpisodeOrderView.OnEpisodeOrderChangedListener,
    EpisodeSelectorView.OnEpisodeItemChangedListener {

    /**
     * Injected in onAttach, before the viewModels delegate below first reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Set in onCreate, which throws if the arguments lack it. onEpisodeItemChanged writes the
     * chosen item into this same object before reloading.
     */
    lateinit var episode: EpisodeVO
    /**
     * Stays null when the arguments carry no list. loadEpisodes substitutes an empty list only on
     * the special-episode path.
     */
    private var emotionTags: List<EmotionTagVO>? = null
    /**
     * Clip chosen before the page opened. It is handed to the adapter with the first non-empty
     * list and then cleared, so later lists do not receive it again.
     */
    private var selectedClip: VideoClipVO? = null
    private val viewModel: SearchViewModel by viewModels { viewModelFactory }
    /**
     * Ascending unless the arguments carry an order; replaced by onEpisodeOrderChanged.
     */
    private var order: EpisodeOrder = EpisodeOrder.ASC.INSTANCE
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Starts true, so the first onResume triggers the initial load.
     */
    private val refreshFlag = RefreshFlag(true)
    /**
     * Despite its name this is the grid's adapter. It is built on first use, and the activity is
     * read at that moment, so the clip filter is set only if the fragment is already attached to
     * an ItemSelector host.
     */
    private val argsProvider by lazy {
        AdvancedSearchAdapter(
            arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.ai_media") ?: false
        ).apply {
            templateMode = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template") ?: false
            singleSelect = arguments?.getBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_pic_clip") ?: false
            (activity as? ItemSelector)?.let {
                clipFilter = it
            }
        }
    }
    private var stars: List<Star> = emptyList()

    companion object {
        /** One episode page: the work, the stars and emotion tags it is searched with, the order and the screen's flags. */
        fun newInstance(
            stars: List<Star>,
            episode: EpisodeVO,
            emotionTags: List<EmotionTagVO>,
            order: EpisodeOrder?,
            isAiMedia: Boolean,
            itemChoice: VideoClipVO?,
            isTemplate: Boolean,
            isPictureClip: Boolean
        ): EpisodeListFragment {
            val fragment = EpisodeListFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.EPISODE", episode)
                putParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.STARS", ArrayList(stars))
                putParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.EMOTIONS", ArrayList(emotionTags))
                // Order and item choice may be null; onCreate then keeps the ascending default and
                // no preselected clip.
                putParcelable("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.ORDER", order)
                putParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.item_choice", itemChoice)
                putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.ai_media", isAiMedia)
                putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_template", isTemplate)
                putBoolean("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.is_pic_clip", isPictureClip)
            }
            return fragment
        }
    }

    /** The page shares the host's selection set, so a pick on any page shows on all of them. */
    fun updateSectionSet(selection: ClipSelectionStore) {
        argsProvider.selection = selection
        selection.addListener(argsProvider)
    }

    fun setOnItemClickListener(listener: AdvancedSearchAdapter.SelectionListener) {
        argsProvider.selectionListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        // The layout is built in code and starts in Loading until the first status arrives from
        // the view model.
        val root = JDStatePtrListLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.emptyContent.setImageVisible(false)
        root.errorContent.setImageVisible(false)
        root.setState(StateLayout.State.Loading.instance)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as? JDStatePtrListLayout
        root?.emptyContent?.setText("哎呀，没有找到相关素材")
        root?.emptyContent?.setTextVisible(true)
        refreshLayout = root?.ptrLayout
        // Pull-to-refresh is off; only the footer's no-more-data state and finishRefresh are
        // driven, by the two state handlers.
        refreshLayout?.setEnableRefresh(false)
        root?.recyclerView?.let {
            this.recyclerView = it
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            it.addItemDecoration(GridSpacingDecoration(4, dipToPx(15), true))
            it.adapter = argsProvider

            // The cast throws if the animator is not a DefaultItemAnimator. Turning off change
            // animations keeps rows from cross-fading when onReceive calls notifyItemChanged.
            val animator = it.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
        }
        // All three streams are observed with the view lifecycle, so updates stop when the view is
        // destroyed even while the fragment lives on.
        viewModel.selectedLive.observe(viewLifecycleOwner) {
            handleEpisodeState(it)
        }
        viewModel.itemLive.observe(viewLifecycleOwner) {
            handleRefreshState(it)
        }
        viewModel.episodeList.observe(viewLifecycleOwner) {
            handleSeriesList(it)
        }
    }

    /**
     * Does nothing before the view exists or after it is destroyed.
     */
    fun scrollToPosition(position: Int) {
        (view as? JDStatePtrListLayout)?.recyclerView?.scrollToPosition(position)
    }

    /**
     * Empty lists are ignored, so the previous list stays on screen; the empty page state comes
     * from handleEpisodeState instead.
     */
    private fun handleSeriesList(it: PagedList<SeriesWrapper>) {
        if (!it.isEmpty()) {
            // Detaching and reattaching the same adapter makes the RecyclerView drop its current
            // item views and bind the new list afresh.
            recyclerView?.adapter = null
            recyclerView?.adapter = argsProvider
            // pendingClip is set before submitList so the adapter already holds it when the new
            // list arrives.
            argsProvider.pendingClip = selectedClip
            selectedClip = null
            argsProvider.submitList(it, null)
        }
    }

    private fun handleRefreshState(it: NetworkState) {
        // Any running refresh is finished whatever the status. EMPTY and NO_MORE both close the
        // load-more footer, and other statuses leave it as it is.
        refreshLayout?.finishRefresh(true)
        when (it.status) {
            LoadStatus.EMPTY -> {
                refreshLayout?.setNoMoreData(true)
            }
            LoadStatus.NO_MORE -> {
                refreshLayout?.setNoMoreData(true)
            }
            else -> {
            }
        }
    }

    private fun loadEpisodes() {
        // Copies the lateinit property into a local, so the coroutine captures the episode
        // reference held at launch.
        val episode = episode
        // The launch runs in the view model's scope, so it is not tied to this fragment's view
        // lifecycle.
        viewModel.viewModelScope.launch {
            // Special episodes load through the view model with a non-null tag list. Other
            // episodes go through LoadEpisodes, which takes the nullable list as is.
            if (episode.isSpecialEpisode) {
                viewModel.loadSeriesEpisodes(episode, stars, emotionTags ?: emptyList(), order)
            } else {
                LoadEpisodes(viewModel, stars, episode, emotionTags, order)
            }
        }
    }

    private fun handleEpisodeState(it: NetworkState?) {
        when (it!!.status) {
            LoadStatus.LOADING -> {
                // A new load reopens the footer that EMPTY or NO_MORE may have closed for the
                // previous list.
                refreshLayout?.setNoMoreData(false)
                setPageState(StateLayout.State.Loading.instance)
            }
            LoadStatus.SUCCESS -> setPageState(StateLayout.State.Content.instance)
            LoadStatus.ERROR -> {
                // An error without a throwable leaves the page unchanged. AppError and
                // ApiException2 each get their own message, and any other error keeps the layout's
                // default error text.
                val error = it.throwable?:return
                val layout = view as? JDStatePtrListLayout ?: return
                if (error is AppError) {
                    layout.setState(StateLayout.State.Error.instance)
                    layout.errorContent.setText("哎呀,没有找到相关素材")
                } else if (error is ApiException2) {
                    layout.setState(StateLayout.State.Error.instance)
                    layout.errorContent.setText("请稍后重试")
                } else {
                    layout.setState(StateLayout.State.Error.instance)
                }
            }
            LoadStatus.EMPTY -> setPageState(StateLayout.State.Empty.instance)
            // NO_MORE still shows the loaded content and only closes the footer.
            LoadStatus.NO_MORE -> {
                setPageState(StateLayout.State.Content.instance)
                refreshLayout?.setNoMoreData(true)
            }
        }
    }

    private fun setPageState(state: StateLayout.State) {
        (view as? JDStatePtrListLayout)?.setState(state)
    }

    override fun onEpisodeItemChanged(item: EpisodeItemVO?) {
        // Reloads at once whether or not the page is resumed, unlike an order change.
        episode.selectedEpisodeItem = item
        loadEpisodes()
    }

    override fun onEpisodeOrderChanged(episodeOrder: EpisodeOrder) {
        this.order = episodeOrder
        // Example: an order change on a page that is not resumed sets the flag, and the load runs
        // on that page's next onResume.
        if (isResumed) {
            loadEpisodes()
        } else {
            refreshFlag.needRefresh = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so that viewModelFactory is ready before onCreate and before
        // anything reads viewModel.
        val factory = JDAppDelegate.from(context).appComponent()
        factory.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life and unregistered in onDestroy. Row updates
        // therefore still reach the adapter while the view is gone.
        EventBus.getDefault().register(this)
        val arguments = arguments
        this.episode = arguments?.getParcelable("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.EPISODE")?:throw IllegalArgumentException("Episode must not be null")
        selectedClip = this.arguments?.getParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchFragment.item_choice")
        // Stars default to an empty list, while emotionTags stays null when absent.
        stars = this.arguments?.getParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.STARS") ?: emptyList()
        emotionTags = this.arguments?.getParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.EMOTIONS")
        this.arguments?.getParcelable<EpisodeOrder>("com.iqiyi.fry.quick.advance.JDOKEpisodeListFragment.ORDER")?.also {
            order = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is read and cleared before loading, so each deferred request reloads only once.
        val refresh = refreshFlag.needRefresh
        refreshFlag.needRefresh = false
        if (refresh) {
            loadEpisodes()
        }
        //scroll to top when resume
        scrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(seriesWrapper: SeriesWrapper) {
        val list = argsProvider.currentList?:return
        val index = list.indexOfFirst {
            if (it.actual == seriesWrapper.actual) {
                it.isDownloading = seriesWrapper.isDownloading
                it.isLoading = seriesWrapper.isLoading
                return@indexOfFirst true
            }
            return@indexOfFirst false
        }
        if (-1 != index) {
            argsProvider.notifyItemChanged(index)
        }
    }

    /**
     * A mutable holder, so onResume and onEpisodeOrderChanged share one needRefresh value.
     */
    class RefreshFlag(var needRefresh: Boolean)
}
