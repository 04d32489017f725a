/*
 * Shows a user's liked feeds as a paged list inside a parent profile page, and plays and reports
 * the feeds the user sees. onAttach must run first: it injects viewModelFactory before viewModel
 * is touched, registers for EventBus events and stores the "uid" argument as the view model's
 * cursor. createContentView fills binding before onViewCreated uses it. onViewCreated then picks a
 * listing source, derives the paged list, load states and count from it, and observes them.
 * Refresh state sets hasError, which onFeedListChanged reads. EventBus handlers change loaded rows
 * in place and redraw them.
 */
package app.feed.action2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.user.UserSession
import app.analytics.PingbackReporter
import app.android.getScreenHeight
import app.android.postDelayedOnMainThread
import app.android.runOnMainThread
import app.chat.net.ListingResult
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.event.RelationChangeEvent
import app.fry.JDAppDelegate
import app.helper.formatCount
import app.ui.binding.FrameNestedScrollBinding
import app.settings.ViewModelFactory
import chat.model.ImMessageData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager
import com.iqiyi.jiandan.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserLikeFragment : BaseRVFeedFragment() {

    /**
     * Assigned only in createContentView, so reading it before the content view exists throws.
     */
    private lateinit var binding: FrameNestedScrollBinding

    /**
     * True while the latest refresh state is ERROR. When it is set, onFeedListChanged shows the
     * error state instead of submitting the list.
     */
    private var hasError = false

    /**
     * Used by onOffsetChanged, which reports a click pingback for it at most once per feedId and
     * then clears it.
     */
    var pendingFeed: FeedInfo? = null

    /** The signed-in user's own likes (no uid cursor); set once the view is created. */
    @JvmField
    var isSelf = false

    /**
     * Uses the same choice of page as the rPage sent in onOffsetChanged. It returns "center" until
     * onViewCreated sets isSelf.
     */
    override fun getPageSource(): String = if (isSelf) "homepage" else "center"

    fun getSpanCount(): Int = 3

    /**
     * Null until the adapter has been given a list.
     */
    override fun getFeeds(): PagedList<FeedInfo>? = adapter.currentList

    fun onPageSelected() {
        player.setMute(false)
    }

    /**
     * If the parent is not a UserInfoFragment, this only mutes.
     */
    override fun muteAndCollapse() {
        player.setMute(true)
        (parentFragment as? UserInfoFragment)?.binding?.appbarLayout?.setExpanded(false)
    }

    /**
     * Does nothing when no listing has been built yet or the listing has no retry.
     */
    override fun onRetry() {
        viewModel.likeFeedsRepoResult.value?.retry?.invoke()
    }

    /**
     * The factory lambda below reads this field on first access to viewModel, so injection must
     * come before that access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: FeedLikeViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Built on first use. Each click handler gets this fragment, and some also get the adapter.
     */
    val adapter: FeedListAdapter by lazy {
        FeedListAdapter(this, SelectedFeedSetter(this)).apply {
            onLikeClick = CommentsClickHandler(this@UserLikeFragment, this)
            onPlayClick = FeedItemClickHandler(this@UserLikeFragment)
            onShareClick = FeedLikeAction(this, this@UserLikeFragment)
            onCommentClick = FeedHeadClickHandler(this@UserLikeFragment)
            onHeadClick = FeedPlayTracker(this@UserLikeFragment)
            onHashTagClick = HashTagClickHandler(this@UserLikeFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before the viewModel access two lines below.
        JDAppDelegate.get(context).lazyService.inject(this)
        EventBus.getDefault().register(this)
        // Null only when there are no arguments. Bundle.getLong gives 0 for a missing key.
        viewModel.lastCursor = arguments?.getLong("uid")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onAttach.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The elvis makes notifyLikeResult run only when no fragment with the "fullscreen_play_frag"
     * tag is present. The cast throws if the host is not an AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportFragmentManager
            .findFragmentByTag("fullscreen_play_frag") ?: viewModel.notifyLikeResult()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImMessageReceive(message: ImMessageData) {
        // Every loaded row with the message's feedId takes its displayStatus and state. The list
        // is redrawn only if a row matched, and playback stops if the player holds that feed.
        if (message.isStickerMessage() || message.isSystemNotice()) {
            var updated = false
            adapter.currentList?.forEach {
                if (it.feedId == message.messageBody.feedId.toLong()) {
                    it.displayStatus = message.messageBody.displayStatus
                    it.state = message.messageBody.state
                    updated = true
                }
            }
            if (updated) {
                adapter.notifyDataSetChanged()
                val currentFeed = player.currentFeed
                if (currentFeed != null &&
                    currentFeed.feedId == message.messageBody.feedId.toLong()) {
                    stopPlayback()
                }
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: RelationChangeEvent) {
        // Nothing happens until the adapter has a list.
        adapter.currentList?.run {
            // Matching rows are updated in the main-thread scan, and each notifyItemChanged is
            // posted with runOnMainThread.
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                forEachIndexed { index, feed ->
                    if (feed.authorInfo.uid == event.uid) {
                        feed.relation = event.relation
                        runOnMainThread {
                            adapter.notifyItemChanged(
                                index, FeedInfo.createChangePayload(
                                    feed, relation = true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Refresh starts disabled. onLoadMoreStateChanged and onRefreshStateChanged enable it on
        // NO_MORE.
        setRefreshEnabled(false)
        setLoadMoreEnabled(true)
        setState(1)
        with(viewModel) {
            // The listing must be assigned before the switchMaps below read it. The !! expects
            // lastCursor to be set in this branch.
            viewModel.likeFeedsRepoResult = if (!isCursorEmpty()) {
                Transformations.map(MutableLiveData(lastCursor!!), FeedPageLoader<Long, ListingResult<FeedInfo>>(this))
                    as androidx.lifecycle.LiveData<ListingResult<FeedInfo>>
            } else {
                // the own likes follow the session's feed list
                val result = MutableLiveData<ListingResult<FeedInfo>>()
                val feedInfoLiveData = UserSession.feedInfoLiveData
                // The observer is given result, the view model and the session source, so it can
                // fill result from the session's feed list.
                feedInfoLiveData.observeForever(FeedRepoObserver(result, this, feedInfoLiveData))
                result
            }
            // Each switchMap follows whichever listing likeFeedsRepoResult last emitted, so a new
            // listing moves every observer over to it.
            likeFeedsCallbacks = Transformations.switchMap(likeFeedsRepoResult) { it.pagedList }
            feedStateLiveData = Transformations.switchMap(likeFeedsRepoResult) { it.loadMoreState }
            feedStateLiveDataB = Transformations.switchMap(likeFeedsRepoResult) { it.refreshState }
            countLiveData = Transformations.switchMap(likeFeedsRepoResult) { it.totalCount }
        }
        binding.list.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        attachRecyclerView(binding.list)
        val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Items inserted at position 0 scroll the list back to the top, so new head rows
                // are visible.
                if (positionStart == 0) {
                    (binding.list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }
            }
        }
        adapter.registerAdapterDataObserver(adapterDataObserver)
        // All four observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.feedStateLiveData.observe(viewLifecycleOwner, {
            onLoadMoreStateChanged(it)
        })
        viewModel.feedStateLiveDataB.observe(viewLifecycleOwner, {
            onRefreshStateChanged(it)
        })
        viewModel.likeFeedsCallbacks.observe(viewLifecycleOwner, {
            onFeedListChanged(it)
        })
        viewModel.countLiveData.observe(viewLifecycleOwner, {
            updateTabCount(it)
        })
        viewModel.pendingLikes.observe(viewLifecycleOwner) {
            onLikeCountUpdated(it)
        }
        // Set after the observers, so getPageSource reports "center" until this line runs.
        isSelf = viewModel.isCursorEmpty()
        player.setMute(true)
        setVerticalBias(0.1f)
    }

    /**
     * The pair holds an author uid and a relation state. Every loaded row by that author takes the
     * state, and the whole list is redrawn even when no row matched.
     */
    private fun onLikeCountUpdated(pair: Pair<Long, Int>) {
        val (id, state) = pair
        with(adapter) {
            if (itemCount > 0) {
                for (i in 0 until itemCount) {
                    // The current list returns null for PagedList placeholders that are not loaded yet, so
                    // those rows are skipped.
                    val item = currentList?.get(i) as FeedInfo?
                    val author = item?.authorInfo
                    if (item != null && author != null && author.uid == id) {
                        item.relation = state
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Relabels the tab at index 1 in the parent's TabLayout with formatCount of the count. It is
     * skipped when the parent, its view or that tab is missing.
     */
    private fun updateTabCount(count: Long) {
        parentFragment?.view?.findViewById<TabLayout>(R.id.frag_mine_tab)
            ?.getTabAt(1)
            ?.apply {
                text = getString(R.string.tab_my_like, formatCount(count, "0"))
            }
    }

    private fun onFeedListChanged(feedList: PagedList<FeedInfo>) {
        // With an error, state 2 is set only while hasPendingState is false, and the list is not
        // submitted.
        if (hasError) {
            if (!hasPendingState) {
                setState(2)
            }
        } else {
            adapter.submitList(feedList, null)
            // An empty list shows the scroll view with a self or others message, chosen by
            // isCursorEmpty. Otherwise the list shows.
            if (feedList.isEmpty()) {
                val cursorEmpty = viewModel.isCursorEmpty()
                binding.text.setText(if (cursorEmpty) R.string.no_like_self else R.string.no_like_others)
                binding.scrollView.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                binding.scrollView.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
            // Autoplay is tried 500 ms later, after the submitted list has had time to lay out.
            postDelayedOnMainThread(500) {
                tryPlayRV()
            }
        }
    }

    private fun onLoadMoreStateChanged(state: NetworkState) {
        // Only NO_MORE acts here, by enabling refresh.
        if (isContentScrolling()) {
            finishLoadMore()
        }
        when (state.status) {
            LoadStatus.SUCCESS -> {
            }
            LoadStatus.NO_MORE -> {
                setRefreshEnabled(true)
            }
            LoadStatus.EMPTY -> {
            }
            LoadStatus.ERROR -> {
            }
            LoadStatus.LOADING -> {
            }
        }
    }

    private fun onRefreshStateChanged(state: NetworkState) {
        if (isContentEmpty()) {
            finishRefresh()
        }
        // Set on every state, so a later non-error state clears it.
        hasError = state.status == LoadStatus.ERROR
        when (state.status) {
            // Once SUCCESS, EMPTY or NO_MORE has set hasPendingState, later LOADING and ERROR
            // states leave the shown state alone.
            LoadStatus.LOADING -> {
                if (!hasPendingState) {
                    setState(0)
                }
            }
            LoadStatus.SUCCESS, LoadStatus.EMPTY -> {
                hasPendingState = true
                setState(1)
            }
            LoadStatus.ERROR -> {
                // An error with rows already in the adapter keeps the rows on screen.
                if (!hasPendingState && adapter.itemCount == 0) {
                    setState(2)
                }
            }
            LoadStatus.NO_MORE -> {
                setState(1)
                hasPendingState = true
                setRefreshEnabled(true)
            }
            else -> {
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        // Builds the binding only when all three views exist. Otherwise it throws
        // NullPointerException naming the first one missing. The root must be a FrameLayout, or
        // the cast throws.
        val rootView: View = inflater.inflate(R.layout.fragment_user_like, container, false)
        val fragMylikeEmpty = rootView.findViewById<NestedScrollView?>(R.id.frag_mylike_empty)
        if (fragMylikeEmpty != null) {
            val fragMylikeEmptyTv = rootView.findViewById<TextView?>(R.id.frag_mylike_empty_tv)
            if (fragMylikeEmptyTv != null) {
                val fragMylikeRv = rootView.findViewById<RecyclerView?>(R.id.frag_mylike_rv)
                if (fragMylikeRv != null) {
                    binding = FrameNestedScrollBinding(rootView as FrameLayout, fragMylikeEmpty, fragMylikeEmptyTv, fragMylikeRv)
                    return binding.root
                } else {
                    throw NullPointerException("Missing required view with ID: " + "fragMylikeRv")
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + "fragMylikeEmptyTv")
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + "fragMylikeEmpty")
        }
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Skipped when the fragment is not attached.
        if (isAdded) {
            viewModel.notifyLikeResult()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // A negative offset means the app bar has scrolled up. The child at index 1 is measured.
        // If that child is absent, location stays 0,0 and passes the screen-height check.
        if (verticalOffset < 0 && pendingFeed != null) {
            val childAt = binding.list.getChildAt(1)
            val location = IntArray(2)
            childAt?.getLocationOnScreen(location)
            if (location[1] < getScreenHeight()) {
                adapter.run {
                    // exposedFeedIds keeps each feed to one pingback. pendingFeed is cleared after
                    // the check either way.
                    if (!exposedFeedIds.contains(pendingFeed!!.feedId)) {
                        exposedFeedIds.add(pendingFeed!!.feedId)
                        PingbackReporter.sendActionClick(
                            rPage = if (likeFragment.isSelf) "homepage" else "center",
                            block = "feed", position = "1",
                            rSeat = pendingFeed!!.feedContent.id.toString(),
                            tag = pendingFeed!!.labelList?.joinToString {
                                it.id.toString()
                            }
                        )
                    }
                }
                pendingFeed = null
            }
        }
        // topOffset is computed once from the parent's tab height. If the parent is not a
        // UserInfoFragment, or that height is null, the method returns before
        // super.onOffsetChanged runs.
        if (topOffset == null) {
            topOffset = (parentFragment as? UserInfoFragment)?.let {
                it.getTabHeightWithMargin()
            } ?: return
        }
        super.onOffsetChanged(appBarLayout, verticalOffset)
    }

    companion object {
        /**
         * Rows count as the same item when feedId matches. Contents count as the same when
         * FeedInfo equality holds.
         */
        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<FeedInfo> =
            object : DiffUtil.ItemCallback<FeedInfo>() {
                override fun areItemsTheSame(oldItem: FeedInfo, newItem: FeedInfo) =
                    newItem.feedId == oldItem.feedId
                override fun areContentsTheSame(oldItem: FeedInfo, newItem: FeedInfo) = newItem == oldItem
            }
    }
}
