/*
 * Shows a list of one subject's productions to pick material from. onAttach takes the view model
 * factory and the shared selection view model from the host activity. onCreateView lays a header
 * label, a side index picker and a search bar over the inherited list, and onActivityCreated sets
 * up the adapter and observes LiveData. Loads are keyed by the subject_id argument, and each
 * result refills the adapter and the side index. Episode choices from an AdvancedEpisodeDialog
 * child go out through the shared view model's itemsLive and come back to handleEpisodeUpdate,
 * which edits matching rows in place.
 */
package app.dorvavik.stars


import app.di.AppComponent2
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.dipToPx
import app.android.setDebouncedClickListener
import app.di.AppComponent2.ViewComponentImpl
import com.iqiyi.fry.editor.pingback.HttpPingback
import app.feed.share.RecyclerViewPagerFragment
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import app.oneclick.edit.MaterialMovieAdapter.MaterialMovieInfo
import app.clip.music.adapter.RelationSelectAdapter
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import app.search.advanced.AdvancedEpisodeDialog
import app.model.params.UpdateData
import app.clip.widget.OrderPickerView
import app.obravex.viewmodel.ObraVexSelectViewModel
import app.obravex.viewmodel.MovieSearchListViewModel
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.widget.StarSearchView
import app.settings.ViewModelFactory
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 明星作品集合
 */
class ObraVexMovieFragment : RecyclerViewPagerFragment() {
    /**
     * The factory lambda runs on first access, so this must not be read before onAttach has set
     * viewModelFactory.
     */
    val viewModel: MovieSearchListViewModel
            by viewModels { viewModelFactory }
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var mObraVexViewModel: ObraVexSelectViewModel
    /**
     * Stays null when onCreateView returns early for lack of a context, which is why every use
     * goes through a safe call.
     */
    var sidePanel: OrderPickerView? = null
    lateinit var mMovieAdapter: RelationSelectAdapter
    /**
     * Set in onCreateView before the context check, so it exists once the view is built.
     * HeadTextScrollListener reads and writes it.
     */
    lateinit var mHeadTextView: TextView
    var maskView: View? = null
    var starSearchView: StarSearchView? = null
    /**
     * Invoked only by update type 2 in handleEpisodeUpdate, with the production and whether it
     * ended up checked.
     */
    @JvmField
    var movieSelectListener: ((RelationProductions, Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The header is added before the other overlays and starts invisible until the scroll
        // listener decides to show it.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ConstraintLayout
        val head = LayoutInflater.from(root.context).inflate(R.layout.layout_star_search_partition, root, false) as TextView
        mHeadTextView = head
        root.addView(head)
        head.visibility = View.INVISIBLE

        // Without a context the side picker and search bar are skipped, and the bare root is
        // returned.
        val ctx = context ?: return root
        val side = OrderPickerView(ctx)
        side.selectCallback = { scrollToIndex(it) }
        sidePanel = side
        root.addView(side)
        side.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = root.id
            width = dipToPx(75)
            bottomToBottom = root.id
            startToStart = root.id
        }
        // The picker takes touches only in its right-hand strip, from 45 dp to 75 dp of its 75 dp
        // width, and 10000 px down.
        side.touchRect = Rect(
                dipToPx(45),
                0,
                dipToPx(75),
                10000,
            )
        val searchViewRoot = RelativeLayout(context)
        searchViewRoot.id = View.generateViewId()
        // A half-transparent black layer 56 dp high over the search bar. It starts hidden and is
        // kept in maskView.
        val coverView = View(searchViewRoot.context)
        coverView.setBackgroundColor(0x80000000.toInt())
        coverView.layoutParams = ViewGroup.LayoutParams(-1, dipToPx(56))
        coverView.visibility = View.GONE
        maskView = coverView
        val searchView = StarSearchView(
            ctx,
            searchViewRoot.context.getString(R.string.search_movie_hint)
        )
        searchView.cannotBeClick = true
        searchView.setBackgroundColor(0xff121212.toInt())
        searchView.id = View.generateViewId()
        searchView.setPadding(dipToPx(20), 0, dipToPx(5), 0)
        // Stays hidden until the first list emission, when updateMovieList shows it.
        searchView.visibility = View.GONE
        starSearchView = searchView
        searchViewRoot.addView(searchView)
        searchViewRoot.addView(coverView)
        // When the parent's bottom bar already holds READY_COUNT items, this shows a toast with
        // that limit. Otherwise it adds a StarSearchFragment over android.R.id.content on the back
        // stack, passing the loaded productions and a callback that runs MovieRefreshAction on
        // this fragment.
        starSearchView?.setDebouncedClickListener {
            if (isSelectionFull()) {
                Toast.makeText(
                    searchViewRoot.context,
                    "最多选择${(parentFragment as MovieMaterialsFragment).binding.bottomView.READY_COUNT}个作品",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                activity?.supportFragmentManager?.commit {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(
                            android.R.id.content,
                            StarSearchFragment.newInstance(
                                viewModel.productions,
                                { MovieRefreshAction(this@ObraVexMovieFragment).invoke(it) },
                                mObraVexViewModel.getContentTypeName()
                            )
                        )
                        .addToBackStack(MovieMaterialsFragment::class.java.name)
                }
            }
        }
        root.addView(searchViewRoot)
        // The list starts 56 dp down, below the 56 dp search bar, and the header is anchored under
        // the search bar.
        recyclerView.updateLayoutParams<SmartRefreshLayout.LayoutParams> {
            topMargin = dipToPx(56)
        }
        mHeadTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = searchViewRoot.id
        }
        return root
    }

    /**
     * Full means an exact match. With READY_COUNT 9, nine selected videos make it full. The parent
     * fragment must be MovieMaterialsFragment, or the cast throws.
     */
    private fun isSelectionFull() = (parentFragment as MovieMaterialsFragment).binding.bottomView.let {
        it.getSelectVideos().size == it.READY_COUNT
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This code uses state 0 after setup, 1 when items arrive and 2 when a load reports
        // failure.
        setState(1)
        val callback = MovieItemCallback(this)
        val adapterAction = EmptyAction.INSTANCE
        // The adapter mode follows whether the shared view model uses the default source.
        val adapterType = mObraVexViewModel.isDefaultSource()
        val listAction = EpisodeListAction(this)
        mMovieAdapter = RelationSelectAdapter({ p, i -> callback.invoke(p, i) }, { adapterAction.invoke() }, adapterType, { p -> listAction.invoke(p) })
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, the notifyItemChanged calls from handleEpisodeUpdate redraw
            // rows without change animations.
            itemAnimator = null
            adapter = mMovieAdapter
        }
        recyclerView.addOnScrollListener(HeadTextScrollListener(this))
        setState(0)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.loadFinished.observe(viewLifecycleOwner, this::handleLoadState)
        viewModel.items.observe(viewLifecycleOwner, this::updateMovieList)
        viewModel.indexes.observe(viewLifecycleOwner, this::updateSidePanelIndex)
        mObraVexViewModel.itemsLive.observe(viewLifecycleOwner, this::handleEpisodeUpdate)
        mObraVexViewModel.bottomViewVisible.observe(viewLifecycleOwner, this::updateListPadding)
        // The first load passes selectBean's movie list, while retry and load-more pass
        // getSelectedProductions(). Without subject_id nothing loads.
        val subjectId = arguments?.getString("subject_id")
        if (subjectId != null) {
            viewModel.loadSub(subjectId, mObraVexViewModel.selectBean?.movieList)
        }

    }

    // 加载成功后刷新列表
    private fun updateMovieList(list: List<MaterialMovieInfo>) {
        // Each emission replaces every row instead of appending.
        finishRefresh()
        setState(1)
        mMovieAdapter.clear(true)
        mMovieAdapter.addAll(list, true)
        starSearchView?.visibility = View.VISIBLE
    }

    // 更新侧边栏索引
    private fun updateSidePanelIndex(list: List<OrderPickerView.OrderItem>) {
        // The side index is rebuilt from scratch on each emission.
        sidePanel?.clearItems()
        sidePanel?.addItems(list)
    }

    private fun handleLoadState(loaded: Boolean) {
        // Only a false value changes state. True does nothing here.
        if (!loaded) {
            setState(2)
        }
    }

    private fun updateListPadding(showBottom: Boolean) {
        // While the bottom bar is visible, the list gets 100 dp of bottom padding. Otherwise the
        // padding is 0.
        recyclerView.setPadding(0, 0, 0, if (showBottom) dipToPx(100) else 0)
    }

    // 按作品 id 同步选集状态并刷新对应条目
    private fun handleEpisodeUpdate(update: UpdateData) {
        // Every adapter item must be a MaterialMovieInfo. Only type-2 rows whose identifier
        // matches are changed, and every match is updated.
        mMovieAdapter.items.forEachIndexed { index, element ->
            val item = element as MaterialMovieInfo
            if (item.type == 2) {
                val production = item.value
                if (production != null && production.identifier == update.id) {
                    // Type 0 sets selected and sets isFullSelected only when episodeSelected is
                    // null or empty, so [e1] keeps a partial choice. Type 1 clears selected but
                    // leaves the episode fields as they are.
                    when (update.updateType) {
                        0 -> {
                            production.selected = true
                            if (production.episodeSelected != null) {
                                if (production.episodeSelected!!.isEmpty()) {
                                    production.isFullSelected = true
                                }
                            } else {
                                production.isFullSelected = true
                            }
                        }
                        1 -> production.selected = false
                        2 -> {
                            // A null list means all episodes. Examples: null gives checked and
                            // allEpisodes true; [] gives unchecked; [e1, e2] gives checked with
                            // allEpisodes false. Only this case notifies movieSelectListener.
                            val episodes = update.obj as ArrayList<EpisodeItemVO>?
                            production.isFullSelected = episodes == null
                            val checked = episodes == null || episodes.size > 0
                            production.selected = checked
                            production.episodeSelected = episodes
                            movieSelectListener?.invoke(production, checked)
                        }
                    }
                    // Each matching row is redrawn on its own.
                    mMovieAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    // 将选集结果通知给列表
    private fun requestEpisodeUpdate(episode: EpisodeVO, episodesSelected: List<EpisodeItemVO>, selectAll: Boolean) {
        // Sent with setValue, so it must run on the main thread. Select-all sends null, which
        // handleEpisodeUpdate reads as all episodes; otherwise a copy of the chosen episodes is
        // sent. The row is found through the identifier of the episode's RelationProductions form.
        mObraVexViewModel.itemsLive.setValue(
            UpdateData(
                EpisodeVO.toRelationProductions(episode).identifier,
                2,
                if (selectAll) null else ArrayList(episodesSelected)
            )
        )
    }

    /**
     * Retry and load-more both reload the same subject, passing the current selected productions.
     */
    override fun onRetry() {
        val subjectId = arguments?.getString("subject_id")
        if (subjectId != null) {
            viewModel.loadSub(subjectId, mObraVexViewModel.getSelectedProductions())
        }
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        val subjectId = arguments?.getString("subject_id")
        if (subjectId != null) {
            viewModel.loadSub(subjectId, mObraVexViewModel.getSelectedProductions())
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The listener is attached as the dialog joins as a child, so its confirmations reach
        // requestEpisodeUpdate.
        if (childFragment is AdvancedEpisodeDialog) {
            // 接收来自AdvancedEpisodeDialog的选择listener
            childFragment.setConfirmListener(object : AdvancedEpisodeDialog.ConfirmListener {
                override fun onConfirm(episode: EpisodeVO, selectedEpisodes: List<EpisodeItemVO>, isAll: Boolean) {
                    requestEpisodeUpdate(episode, selectedEpisodes, isAll)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // A page pingback is sent on every resume, tagged with the shared view model's content
        // type name.
        HttpPingback.sendPingback(
            lpid = "starsworks",
            subSourceId = "22",
            pageSource = mObraVexViewModel.getContentTypeName()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires ObraVexMaterialSelectActivity. Both lateinit fields are set here, before
        // onCreateView and onActivityCreated read them.
        val activity = context as ObraVexMaterialSelectActivity
        // The factory comes from the activity's component, whose outer object provides the view
        // model factory.
        viewModelFactory = (activity.getQuickCreationComponent() as ViewComponentImpl).outer.viewModelFactoryProvider.get()
        mObraVexViewModel = activity.getViewModel()
    }

    fun scrollToIndex(position: Int) {
        // -1 is returned by the picker for no position and is ignored.
        if (position == -1) {
            return
        }
        // scrollToPosition only brings the row into view. The offset call that follows puts it
        // flush with the top edge.
        recyclerView.scrollToPosition(position)
        (recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 0)
    }
}
