/*
 * Lists a user's feeds inside a profile page: a paged list of published feeds from
 * FeedListViewModel, plus a block of still-publishing drafts kept in the adapter's publishItems.
 * onViewCreated wires LiveData observers. Refresh and load states drive the page state and the
 * load-more footer, while changes to either list rebuild the adapter, toggle the empty view and
 * retitle the parent's first tab with published plus publishing counts. EventBus subscribers,
 * registered from onAttach to onDestroy, delete feeds, patch feed fields in place or trigger a
 * reload through invokePublishCallback. viewModelFactory is injected in onAttach, so viewModel
 * must not be read before attach.
 */
package app.feed.action2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.draft.db.PublishDbItem
import app.settings.ViewModelFactory
import app.event.ProfileEvent
import chat.model.ImMessageData
import app.fry.JDAppDelegate
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.comment.adapter.CommentsPanel
import app.home.tabs.FeedItemHolder
import app.feed.actions.FeedItemViewHolder
import app.repository.user.UserSession
import app.analytics.PingbackReporter
import app.helper.formatCount
import app.passport.bridge.PassportManager
import app.core.ui.databinding.FragmentUserFeedsBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.iqiyi.jiandan.R
import app.android.getScreenHeight
import app.android.postDelayedOnMainThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyFeedsFragment : BaseRVFeedFragment() {
    companion object {
        /**
         * Rows are matched by feedId and rebound only when FeedInfo equality reports a difference.
         * In-place mutations of a shared FeedInfo therefore do not show up here, which is why
         * other handlers call notifyDataSetChanged or send payloads.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeedInfo>() {
            override fun areContentsTheSame(oldItem: FeedInfo, newItem: FeedInfo): Boolean {
                return newItem == oldItem
            }

            override fun areItemsTheSame(oldItem: FeedInfo, newItem: FeedInfo): Boolean {
                return newItem.feedId == oldItem.feedId
            }
        }
    }

    lateinit var binding: FragmentUserFeedsBinding

    /**
     * Built on first access. onItemClick and onLikeClick also receive the adapter itself (the
     * apply receiver); the other handlers get only this fragment.
     */
    val adapter: FeedAdapter by lazy {
        FeedAdapter(this, PendingFeedSetter(this)).apply {
            onItemClick = FeedItemResultHandler(this@MyFeedsFragment, this)
            onMoreClick = ItemMoreMenuHandler(this@MyFeedsFragment);
            onLikeClick = FeedItemActionHandler(this@MyFeedsFragment, this);
            onCommentClick = FeedHeadClickHandler2(this@MyFeedsFragment)
            onShareClick = FeedPlayClickHandler(this@MyFeedsFragment);
            onTagClick = OpenTopicAction(this@MyFeedsFragment);
            onAvatarClick = AppealRecordOpener(this@MyFeedsFragment);
        }
    }

    /**
     * Rewritten on every refresh state. While it is true, onPublishedFeedsChanged ignores incoming
     * paged lists and keeps whatever is shown.
     */
    var hasError: Boolean = false;

    /** Whether this is the signed-in user's own page (no user id given), set once the view is made. */
    var anonymousPage = false

    /** Whether the published list has shown content once; errors after that keep the list. */
    var contentLoaded = false

    /**
     * Does nothing until the repo result has been posted and carries a retry lambda.
     */
    override fun onRetry() {
        viewModel.publishedFeedsRepoResult.value?.retry?.invoke()
    }

    override fun getFeeds() = adapter.feedDiffer.currentList

    /**
     * Page name used by the pingbacks sent from this fragment, for example the comment-panel
     * click.
     */
    override fun getPageSource() = if (viewModel.isAnonymous()) "homepage" else "center"

    fun getSpanCount() = 1

    /**
     * Reported once: onOffsetChanged sends its show pingback and clears it, so the next report
     * needs a new assignment.
     */
    var lastViewedFeed: FeedInfo? = null;

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset < 0 && lastViewedFeed != null) {
            // Child 1 is the second attached row. If it is absent, loc stays (0, 0), and 0 is
            // below the screen height, so the pingback still fires.
            val feedView = binding.fragMyfeedsRv.getChildAt(1)
            val loc = intArrayOf(0, 0)
            feedView?.getLocationOnScreen(loc)
            if (loc[1] < getScreenHeight()) {
                adapter.pingShowEvent(lastViewedFeed!!)
                lastViewedFeed = null
            }
        }
        // topOffset is read once from the parent's tab height. When the parent is not a
        // UserInfoFragment, the early return also skips super.onOffsetChanged.
        if (topOffset == null) {
            val parent = parentFragment as? UserInfoFragment ?: return
            topOffset = parent.tabHeightWithMargin
        }
        super.onOffsetChanged(appBarLayout, verticalOffset)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserFeedsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The isAdded guard keeps a late footer callback from reaching the view model after
        // detach.
        if (isAdded) {
            viewModel.invokePublishCallback()
        }
    }

    /**
     * Injected in onAttach. The viewModels delegate calls this factory the first time viewModel is
     * read.
     */
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: FeedListViewModel by viewModels { viewModelFactory }
    /**
     * Lets exactly one onResume skip its reload. It is cleared on each resume that is not covered
     * by the fullscreen player.
     */
    var skipResumeRefresh = false;

    fun deleteFeed(info: FeedInfo) {
        // Only the signed-in user's own feeds can be deleted; any other author is logged and
        // ignored.
        if (info.authorInfo.uid != UserSession.INSTANCE.getUserId()) {
            Log.w("FragmentExtensions", "delete: is not my user feed page")
            return
        }
        val result = viewModel.deleteFeed(info)
        val context = context
        // The delete is issued regardless, but the reload on success is only observed when the
        // context is a MainActivity, using that activity as lifecycle owner.
        if (context is MainActivity) {
            result.observe(context) {
                if (it) {
                    viewModel.invokePublishCallback()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteSyncEvent(event: FeedItemHolder) {
        // runCatching swallows any exception thrown by deleteFeed, so a failing delete never
        // escapes the event dispatch.
        runCatching {
            deleteFeed(event.feedInfo)
        }
    }

    fun unmuteVideo() {
        player.setMute(false)
    }

    /**
     * Besides muting, collapses the parent profile's app bar when the parent is a
     * UserInfoFragment.
     */
    override fun muteAndCollapse() {
        player.setMute(true)
        (parentFragment as? UserInfoFragment)?.binding?.appbarLayout?.setExpanded(false)
    }

    fun showEmptyState(empty: Boolean) {
        if (empty) {
            // The message differs between the user's own page and someone else's.
            if (viewModel.isAnonymous()) {
                binding.fragMyfeedsEmptyTv.setText(R.string.no_work_self)
            } else {
                binding.fragMyfeedsEmptyTv.setText(R.string.no_work_others)
            }
            binding.fragMyfeedsEmpty.visibility = View.VISIBLE
            binding.fragMyfeedsRv.visibility = View.GONE
        } else {
            binding.fragMyfeedsEmpty.visibility = View.GONE
            binding.fragMyfeedsRv.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered before injection; the matching unregister is in onDestroy, not onDetach.
        EventBus.getDefault().register(this);
        JDAppDelegate.from(context).getLazyService().inject(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImMessageReceive(messageData: ImMessageData) {
        // Only sticker messages and system notices can change a listed feed.
        if (messageData.isStickerMessage() || messageData.isSystemNotice()) {
            // custom messages of type 16 are ignored on the user's own page
            if (messageData.isCustomType() && messageData.messageBody.trigger == 16
                    && anonymousPage) {
                return
            }
            var updated = false
            // Matching feeds are mutated in place, so the differ sees no new list and the full
            // notifyDataSetChanged below is needed to rebind.
            adapter.feedDiffer.currentList?.forEach {
                if (it.feedId == messageData.messageBody.feedId.toLong()) {
                    it.displayStatus = messageData.messageBody.displayStatus
                    it.state = messageData.messageBody.state
                    updated = true
                }
            }
            if (updated) {
                adapter.notifyDataSetChanged()
                val currentFeed = player.currentFeed
                if (currentFeed != null && currentFeed.feedId == messageData.messageBody.feedId.toLong()) {
                    // If the updated feed is the one playing, playback is re-evaluated with its
                    // new status.
                    tryPlayRV()
                }
            } else {
                // No loaded feed matched, so the whole published list is reloaded instead.
                viewModel.invokePublishCallback()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While the fullscreen player fragment is present, resume neither reloads nor clears
        // skipResumeRefresh.
        if ((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("fullscreen_play_frag") == null) {
            if (!skipResumeRefresh) {
                viewModel.invokePublishCallback()
            }
            skipResumeRefresh = false
        }
    }

    /**
     * Last publishing list received. It is used to detect a shrinking list, to restore
     * publishItems when a published page arrives, and in tab counts.
     */
    var lastList: List<PublishDbItem>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setPreloadEnabled(true)
        // userId must be set before initFeeds; it is null when the fragment has no arguments.
        viewModel.userId = arguments?.getLong("uid")
        binding.fragMyfeedsRv.adapter = adapter
        // The adapter is set before the RecyclerView is handed to the base class.
        attachRecyclerView(binding.fragMyfeedsRv)
        viewModel.initFeeds()

        viewModel.loadState.observe(viewLifecycleOwner) {
            handleLoadMoreState(it)
        }
        viewModel.refreshState.observe(viewLifecycleOwner) {
            handleRefreshState(it);
        }
        viewModel.itemsLiveData.observe(viewLifecycleOwner) {
            onPublishingFeedsChanged(it)
        }
        viewModel.pagedList.observe(viewLifecycleOwner) {
            onPublishedFeedsChanged(it)
        }
        viewModel.countLiveData.observe(viewLifecycleOwner) {
            updateTabTitle(it)
        }

        (viewModel.isAnonymous()).run {
            anonymousPage = this
        }

        player.setMute(true)
        setVerticalBias(0.1f)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFeedInfo(event: ProfileEvent) {
        runCatching {
            val feedId = event.id
            val targetAdapter = adapter
            val feedItem = targetAdapter.feedDiffer.currentList?.find { it.feedId == feedId }
            feedItem ?: return

            // A null number or an empty text leaves that field unchanged.
            if (event.number != null) {
                feedItem.privacy = event.number
            }
            if (!event.firstText.isNullOrEmpty()) {
                feedItem.text = event.firstText
            }
            if (!event.secondText.isNullOrEmpty()) {
                feedItem.feedContent.staticCoverUrl = event.secondText
            }

            val recyclerView = binding.fragMyfeedsRv
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstIndex = layoutManager.findFirstVisibleItemPosition()
            val lastIndex = layoutManager.findLastVisibleItemPosition()
            // Only visible rows are checked. The first holder showing this feed gets a partial
            // rebind, and the return leaves the whole method.
            for (index in firstIndex..lastIndex) {
                val target = recyclerView.findViewHolderForAdapterPosition(index)
                if (target is FeedItemViewHolder) {
                    val targetFeed = target.currentFeedInfo()
                    if (targetFeed != null && targetFeed.feedId == event.id) {
                        val payload = Bundle()
                        if (event.number != null) {
                            // Payload keys follow null checks, so an empty text still sends the
                            // unchanged current value. A null privacy is sent as 0.
                            payload.putInt("privacy", feedItem.privacy ?: 0)
                        }
                        if (event.firstText != null) {
                            payload.putString("title", feedItem.text)
                        }
                        if (event.secondText != null) {
                            payload.putString("cover", feedItem.feedContent.staticCoverUrl)
                        }
                        targetAdapter.notifyItemChanged(index, payload)
                        return
                    }
                }
            }
        }
    }

    fun showCommentsPanel(feedAdapter: FeedAdapter, info: FeedInfo, position: Int) {
        val panel = CommentsPanel.newInstance(info.authorInfo.uid.toString(), info.feedContent.qipuId.toString(),
                info.statistics.commentCount, null)
        // Keeps the feed's comment count in step with the panel and rebinds only that count on the
        // row at position.
        panel.totalNumUpdateListener = { count ->
            info.statistics.commentCount = count
            feedAdapter.notifyItemChanged(position, FeedInfo.createChangePayload(info, commentCount = true))
        }
        panel.inputClickListener = CommentBoxClickAction(this, position, info)
        panel.likeCommentListener = CommentFavoriteAction(this, position, info)
        panel.deleteCommentListener = DeleteCommentTracker(this, position, info)
        panel.publishCommentListener = CommentClickTracker(this, position, info)
        panel.show(childFragmentManager, "CommentsPanel")
        PingbackReporter.sendClick(getPageSource(), "feed", position.toString(), "checkcomment",
                feedId = info.feedContent.id.toString(),
                hashtags = info.labelList?.joinToString { it.title.toString() }.toString())
    }

    fun runWithLogin(feedAdapter: FeedAdapter, info: FeedInfo, position: Int) {
        // The like toggle runs through loginIfNeeded, so a signed-out user is asked to log in
        // first.
        PassportManager.loginIfNeeded(requireContext(), LikeToggleAction(info, feedAdapter, position, this))
    }

    fun handleLoadMoreState(state: NetworkState) {
        // Any state closes a running load-more; NO_MORE also stops further load-more requests.
        if (mPtrBinding.ptrLayout.isLoading) {
            finishLoadMore()
        }
        when (state.status) {
            LoadStatus.NO_MORE -> mPtrBinding.ptrLayout.setNoMoreData(true)
            else -> {
            }
        }
    }

    fun handleRefreshState(state: NetworkState) {
        if (mPtrBinding.ptrLayout.isRefreshing) {
            finishRefresh()
        }
        hasError = state.status == LoadStatus.ERROR
        when (state.status) {
            LoadStatus.ERROR -> {
                // An error changes the page state only before any content has loaded, so a later
                // error keeps the existing list visible.
                if (!contentLoaded && adapter.itemCount == 0) {
                    setState(2)
                }
            }
            LoadStatus.SUCCESS, LoadStatus.EMPTY -> {
                setState(1)
                contentLoaded = true
            }
            LoadStatus.NO_MORE -> {
                setState(1)
                contentLoaded = true
                mPtrBinding.ptrLayout.setNoMoreData(true)
            }
            LoadStatus.LOADING -> {
                // The loading state is shown only for the first load, never over loaded content.
                if (!contentLoaded) {
                    setState(0)
                }
            }
            else -> {
            }
        }
    }

    fun onPublishingFeedsChanged(list: List<PublishDbItem>?) {
        val lastSize = lastList?.size ?: 0
        // The adapter is updated only when the list did not shrink. For example, going from 3
        // items to 2 skips the update, but lastList still becomes the 2-item list, and
        // onPublishedFeedsChanged reapplies it.
        if ((list?.size ?: 0) - lastSize >= 0) {
            adapter.publishItems.clear()
            if (list != null) {
                adapter.publishItems.addAll(list)
            }
            adapter.notifyDataSetChanged()
            val tab = parentFragment?.view?.findViewById<TabLayout>(R.id.frag_mine_tab)?.getTabAt(0)
            if (tab != null) {
                val publishingCount = list!!.size.toLong()
                val publishedCount = viewModel.countLiveData.value ?: 0L
                // Title count is published plus publishing; for example, 10 published and 2
                // publishing give formatCount(12, "0").
                tab.text = getString(R.string.tab_my_published, formatCount(publishedCount + publishingCount, "0"))
            }
            val size = list!!.size
            showEmptyState(adapter.feedDiffer.itemCount + size == 0)
        }
        lastList = list
    }

    fun onPublishedFeedsChanged(list: PagedList<FeedInfo>) {
        if (!hasError) {
            adapter.publishItems.clear()
            // publishItems is rebuilt from lastList before submitting, so both blocks reflect the
            // latest data together.
            lastList?.let { adapter.publishItems.addAll(it) }
            adapter.notifyDataSetChanged()
            adapter.feedDiffer.submitList(list)
            // relayout the enclosing CoordinatorLayout, if any
            var parent = binding.root.parent
            // Walks up the view parents until it reaches a CoordinatorLayout or runs out of
            // parents. The safe cast below skips the relayout when none is found.
            while (parent !is CoordinatorLayout) {
                parent = parent.parent ?: break
            }
            (parent as? CoordinatorLayout)?.requestLayout()
            showEmptyState(adapter.publishItems.size + list.size == 0)
            Log.d("publishing", "published feeds: ${adapter.itemCount}")
            // Autoplay is tried 500 ms later, after the submitted list has had time to lay out.
            postDelayedOnMainThread(500L) {
                tryPlayRV()
            }
            return
        }
        // When hasError is set the list is dropped, and the page state changes only if nothing has
        // been shown yet.
        if (!contentLoaded) {
            setState(2)
        }
    }

    fun updateTabTitle(count: Long) {
        val tab = parentFragment?.view?.findViewById<TabLayout>(R.id.frag_mine_tab)?.getTabAt(0)
        // Prefers lastList's size and falls back to the adapter's publishItems. For example, count
        // 7 with one publishing item gives 8.
        val publishingCount = lastList?.size ?: adapter.publishItems.size
        tab?.text = getString(R.string.tab_my_published, formatCount(count + publishingCount, "0"))
    }
}
