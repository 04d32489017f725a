/*
 * Shows a hot-topic screen whose single adapter holds a hot hashtag row plus paged feed entries,
 * each entry carrying its own nested list, and plays items from whichever nested list is on
 * screen. onAttach injects the factory and builds the adapter; onViewCreated then registers
 * LiveData observers on the view model and starts loading tags and feeds. Playback follows the
 * inherited recyclerView field. onCheckItem and setPlayingRecyclerView repoint it to a nested list
 * and move the idle-scroll listener there, and tryPlayFirstVisible plays the first fully visible
 * item of that list.
 */
package app.hottopic

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.fry.JDAppDelegate
import app.paging.createDataSource
import app.settings.ViewModelFactory
import app.feed.appeal.HotFeeds
import app.ui.binding.FrameRecyclerBinding
import android.widget.FrameLayout
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.iqiyi.jiandan.R
import javax.inject.Inject
import androidx.core.view.OneShotPreDrawListener
import androidx.paging.PagedList
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HotTopicFragment : BaseRVFeedFragment() {

    /**
     * Resolved lazily from viewModelFactory, so it must not be read before onAttach has injected
     * that field.
     */
    private val viewModel by viewModels<HashTagViewModel2> { viewModelFactory }

    private lateinit var binding: FrameRecyclerBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Requires a non-null recyclerView with a LinearLayoutManager, and the cast throws otherwise.
     * The smooth scroll only starts an animation, so the target view usually does not exist yet.
     * ScrollRetryTask waits for it frame by frame.
     */
    override fun scrollToPosition(index: Int) {
        val rv = recyclerView ?: throw IllegalStateException("not from a recyclerview!")
        val lm = rv.layoutManager as LinearLayoutManager
        lm.smoothScrollToPosition(rv,null,index)
        OneShotPreDrawListener.add(rv, ScrollRetryTask(lm,index,this@HotTopicFragment,rv))
    }
    override fun onRetry() {
        viewModel.retry()
    }

    /**
     * Yields feeds only while recyclerView points at a nested list whose adapter is
     * HotFeedViewHolder.FeedAdapter. That adapter's current items are snapshotted into a PagedList
     * through createDataSource; any other adapter gives null.
     */
    override fun getFeeds(): PagedList<FeedInfo>? {
        val adapter = recyclerView?.adapter
        return if (adapter is HotFeedViewHolder.FeedAdapter) {
            createDataSource(*adapter.items.toTypedArray())
        } else {
            null
        }
    }

    override fun getPageSource() = "hottopic"
    fun getPageSize() = 10
    private lateinit var mHotTagsAdapter: HotTopicAdapter

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised. The two paddings frame the
         * refresh layout, and TAG_OFFSET is subtracted from a nested list's height in onCheckItem.
         */
        private val TOP_PADDING = 44.dipToPx()
        private val BOTTOM_PADDING = 45.dipToPx()
        private val TAG_HEIGHT = 10.dipToPx()
        private val TAG_OFFSET = 50.dipToPx()
    }

    /**
     * Ignores null and the list already tracked. Otherwise it moves scrollListener off the
     * previous list before adding it to the new one, so only one list reports idle scrolls.
     */
    fun setPlayingRecyclerView(rv: RecyclerView?) {
        if (rv != null && rv != recyclerView) {
            recyclerView?.removeOnScrollListener(scrollListener)
            rv.addOnScrollListener(scrollListener)
            recyclerView = rv
        }
    }

    /**
     * Returns false when there is no list, when its layout manager is not linear, or when no item
     * is fully visible. In that last case the first position is NO_POSITION and findViewByPosition
     * returns null.
     */
    fun tryPlayFirstVisible(rv: RecyclerView? = null): Boolean {
        setPlayingRecyclerView(rv)
        val rView = recyclerView ?: return false
        val lm1 = rView.layoutManager as? LinearLayoutManager ?: return false
        val first = lm1.findFirstCompletelyVisibleItemPosition()
        val firIt = lm1.findViewByPosition(first) ?: return false
        playFeedItem(firIt, first)
        return true
    }
    /**
     * Re-checks playback each time the tracked list comes to rest, so a swipe inside a nested list
     * plays the item it stopped on.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tryPlayFirstVisible()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because building the adapter reads viewModel, which needs
        // viewModelFactory.
        JDAppDelegate.get(context).component().inject(this)

        mHotTagsAdapter = HotTopicAdapter(viewModel, this)
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport("hottopic")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasNotch()) {
            // 兼容刘海屏
            val dialogMargin = isDialogShowing()
            mPtrBinding.ptrLayout.setPadding(0, TOP_PADDING + dialogMargin, 0, BOTTOM_PADDING)
        } else {
            // 兼容常规（非刘海屏）
            val statusBarHeight = statusBarHeight
            mPtrBinding.ptrLayout.setPadding(0, TOP_PADDING + statusBarHeight, 0, BOTTOM_PADDING)
        }

        setPreloadEnabled(true)

        binding.recycler.adapter = mHotTagsAdapter
        viewModel.hashTags.observe(viewLifecycleOwner, this::onHotTagsUpdated)

        attachRecyclerView(binding.recycler)

        viewModel.feeds.observe(viewLifecycleOwner, this::onFeedsUpdated)
        viewModel.footerState.observe(viewLifecycleOwner, this::onFeedLoadStateChanged)
        viewModel.errorState.observe(viewLifecycleOwner, this::onRefreshStateChanged)

        viewModel.loadHotTags()
        viewModel.loadHotFeeds()
    }

    private fun onHotTagsUpdated(list: PagedList<HashTagItem>) {
        mHotTagsAdapter.hashTagItems = list
        // the hot tags row is the first item of the adapter
        mHotTagsAdapter.notifyItemChanged(0)
    }

    private fun onFeedsUpdated(list: PagedList<HotFeeds>) {
        mHotTagsAdapter.feedList.submitList(list)
        // Posted, so the play attempt runs after the current message and the submitted list has a
        // chance to lay out first.
        binding.recycler.post { tryPlayRV() }
    }

    private fun onFeedLoadStateChanged(state: NetworkState) {
        // finishLoadMore is only called while isContentScrolling reports true. Of all statuses,
        // only NO_MORE acts here, disabling further load-more.
        if (isContentScrolling()) {
            finishLoadMore()
        }
        when (state.status) {
            LoadStatus.NO_MORE -> mPtrBinding.ptrLayout.setNoMoreData(true)
            else -> {}
        }
    }

    private fun onRefreshStateChanged(state: NetworkState) {
        // finishRefresh is only called while isContentEmpty reports true.
        if (isContentEmpty()) {
            finishRefresh()
        }
        // Maps status to setState codes: LOADING to 0, SUCCESS to 1, ERROR to 2 and EMPTY to 3.
        // NO_MORE also uses 1 and marks the refresh layout as out of data.
        when (state.status) {
            LoadStatus.ERROR -> setState(2)
            LoadStatus.SUCCESS -> setState(1)
            LoadStatus.NO_MORE -> {
                setState(1)
                mPtrBinding.ptrLayout.setNoMoreData(true)
            }
            LoadStatus.LOADING -> setState(0)
            LoadStatus.EMPTY -> setState(3)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and onViewCreated reads binding.recycler, so it must be assigned
        // here first.
        val root = inflater.inflate(R.layout.fragment_hottags, container, false) as FrameLayout
        binding = FrameRecyclerBinding(root, root.findViewById(R.id.all_tags_rv))
        return binding.root
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.setOrRefresh()
        stopPlayback()
    }

    override fun onCheckItem(
        itemVh: RecyclerView.ViewHolder,
        firstVisible: Int,
        lastVisible: Int,
        totalCount: Int
    ): Boolean {
        // Only hot-feed rows can start playback. The nested list's y is the row top plus the
        // list's offset inside the row, and its usable height loses TAG_OFFSET. Example with
        // TAG_OFFSET at 150 px: row top 100, list top 20 and height 400 give currentTop 120 and
        // availableHeight 250. Both checks then test 245, the midpoint, against firstVisible and
        // lastVisible.
        if (itemVh is HotFeedViewHolder) {
            val diff = itemVh.itemView.top
            // 当前 hottopic 的 rv top 部分可观察的 y
            val currentTop = diff + itemVh.binding.recyclerView.top
            val availableHeight = itemVh.binding.recyclerView.height - TAG_OFFSET
            if (currentTop + (availableHeight / 2) >= firstVisible
                && currentTop + availableHeight - (availableHeight / 2) <= lastVisible
            ) {
                Log.i("scroll11",
                    "${this@HotTopicFragment::class.java.name} try play nested vp at $totalCount "
                )
                // The row's hashTag goes to the player before the tracked list switches to the
                // nested one.
                player.hashTag = itemVh.hashTag
                return tryPlayFirstVisible(rv = itemVh.binding.recyclerView)
            }
        }
        return false
    }

    // Retries on the next animation frame until the target item has been laid out.
    private class ScrollRetryTask(private val manager: LinearLayoutManager, private val position:Int,private val fragment:HotTopicFragment,
                                  private val recyclerView:RecyclerView):Runnable{
        /**
         * Each OneShotPreDrawListener fires once and removes itself, so re-adding this task keeps
         * the polling going. Once the view exists, the player is reset before that position is
         * played with the extra true flag.
         */
        override fun run() {
            val find = manager.findViewByPosition(position)
            if(find != null){
                Log.d("jiandanplayer","end share 2222")
                fragment.player.reset()
                fragment.playFeedItem(find, position, true)
            }else{
                OneShotPreDrawListener.add(recyclerView, this)
            }
        }

    }
}
