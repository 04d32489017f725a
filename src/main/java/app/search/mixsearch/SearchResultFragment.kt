/*
 * Shows a mixed search result list, made of an optional user section, an optional label section
 * and a feed list, and turns taps on its rows into analytics pings, navigation, and like, share
 * and comment actions. Results come from the activity-scoped MixSearchViewModel as (isRefresh,
 * Result) pairs, and onSearchResultUpdated rebuilds or extends the MixSearchCard item list from
 * them. Refresh, load-more and retry all go back through viewModel.doSearch, so rows are only
 * added or removed in that observer. Injection in onAttach must come before the first viewModel
 * access. The adapter, RecyclerView and empty view are lateinit fields filled during view
 * creation.
 */
package app.search.mixsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.settings.Result
import app.settings.ViewModelFactory
import app.comment.model.Comment
import app.repository.user.UserSession
import app.user.model.UserInfo2
import app.fry.JDAppDelegate
import app.event.RelationChangeEvent
import app.comment.adapter.CommentsPanel
import app.search.mix.SearchMixResultBean
import app.paging.ArrayDataSource
import app.analytics.PingbackReporter
import app.share.manager.ShareManager
import app.passport.bridge.PassportManager
import app.ui.binding.EmptySearchBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.iqiyi.fry.main.hashtags.HashTagActivity
import com.iqiyi.fry.main.search.SecondSearchListActivity
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.iqiyi.fry.user.UserActivity
import com.iqiyi.jiandan.R
import javax.inject.Inject
import androidx.paging.PagedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class SearchResultFragment : BaseRVFeedFragment(), MixSearchCallback {

    override fun getPageSource(): String {
        return "searchresult"
    }

    fun getColumnCount(): Int {
        return 5
    }

    /**
     * Filled by the lazy service in onAttach; the activityViewModels delegate below reads it on
     * first access, so the viewModel must not be touched before onAttach has run.
     */
    @set:Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering relation events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Scoped to the hosting activity, so this fragment shares search state and results with
     * whatever else in that activity uses the same view model.
     */
    private val viewModel: MixSearchViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.from(context).getLazyService().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Pauses playback while the fragment is hidden and asks the list to resume playing when it is
     * shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            player.pause()
        } else {
            tryPlayRV()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChanged(event: RelationChangeEvent) {
        // The bus is registered in onCreate but resultAdapter is only assigned in onViewCreated,
        // so an event arriving in between would hit an uninitialized lateinit; runCatching
        // swallows that failure and any other from updateRelation.
        runCatching {
            resultAdapter.updateRelation(event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPreloadEnabled(true)

        // The adapter is created with this fragment both as its constructor argument and as its
        // listener, so all row callbacks below arrive here.
        attachRecyclerView(resultRecyclerView)
        val adapter = MixSearchCard(this)
        resultAdapter = adapter
        adapter.listener = this
        resultRecyclerView.adapter = adapter

        // Each emission is a pair of the refresh flag and the Result; a null emission is skipped.
        viewModel.searchResults.observe(viewLifecycleOwner) {
            it?.let { onSearchResultUpdated(it.first, it.second) }
        }
    }

    lateinit var resultRecyclerView: RecyclerView
    lateinit var resultAdapter: MixSearchCard
    lateinit var emptyView: View
    /**
     * Binding reads the current emptyView, so it must not be touched before createEmptyView
     * assigns it.
     */
    private val itemSearchEmptyBinding get() = EmptySearchBinding.bind(emptyView)

    /** The result count as the list shows it. */
    private var totalCount = 0

    /**
     * Adds every non-feed row already in the adapter to the given count. For example, 20 with one
     * type 1 row, three user rows and one type 0 row gives 25.
     */
    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount + resultAdapter.items.count { it.data !is FeedInfo }
    }

    /**
     * Resets the page state to 0 before starting a fresh search, so the retry shows the same state
     * a refresh in progress does.
     */
    override fun onRetry() {
        setState(0)
        viewModel.doSearch(true)
    }

    override fun getFeeds(): PagedList<FeedInfo> {
        // Only feed rows are copied, in adapter order, so indexes here differ from adapter
        // positions when sections are present. With one type 1 row, two users and one type 0 row
        // ahead, the feed at adapter position 4 is index 0.
        return ArrayDataSource.create(*resultAdapter.items
            .filter { it.data is FeedInfo }
            .map { it.data as FeedInfo }.toTypedArray())
    }

    override fun onShowHistory() {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "block",
            position = "0",
            rseat = "moretopics"
        )
        // Opens the second-level list with the current hint and search type 4; nothing opens if
        // the fragment is detached.
        context?.let { context ->
            val intent = Intent(context, SecondSearchListActivity::class.java)
            intent.putExtra("search_hint", viewModel.currentHint)
            intent.putExtra("search_type", 4)
            startActivity(intent)
        }
    }

    override fun onShowResults() {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "block",
            position = "0",
            rseat = "moreusers"
        )
        // Same screen as onShowHistory but with search type 2.
        context?.let { context ->
            val intent = Intent(context, SecondSearchListActivity::class.java)
            intent.putExtra("search_hint", viewModel.currentHint)
            intent.putExtra("search_type", 2)
            startActivity(intent)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        resultRecyclerView = inflater.inflate(R.layout.layout_recycleview, container, false) as RecyclerView
        return resultRecyclerView
    }

    override fun createEmptyView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns emptyView before touching the binding, because the binding getter binds whatever
        // emptyView holds at the moment of access.
        emptyView = inflater.inflate(R.layout.item_search_empty, container, false)
        // Each access of itemSearchEmptyBinding binds a new object over the same views, so this
        // change stays on the view itself.
        itemSearchEmptyBinding.btnFeedback.visibility = View.GONE
        return emptyView
    }

    override fun onFeedShared(feedInfo: FeedInfo, position: Int) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = "head"
        )
        // Opens the author's profile page for the feed's author uid.
        UserActivity.start(requireContext(), feedInfo.authorInfo.uid)
    }

    override fun onFeedCommented(feedInfo: FeedInfo, position: Int) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = "moreshare"
        )
        val shareManager = ShareManager.Companion.getInstance()
        // The share sheet is only shown when getInstance returns an instance. On any share result
        // the local share count goes up by one and only that row is redrawn through the change
        // payload.
        shareManager?.showShareSheet(
            feedInfo,
            requireActivity(),
            childFragmentManager,
            position.toString(),
            onShareResult = { _ ->
                feedInfo.statistics.shareCount++
                val payload = FeedInfo.createChangePayload(feedInfo, shareCount = true)
                resultAdapter.notifyItemChanged(position, payload)
                // The share manager ignores the answer.
                true
            }
        )

    }

    override fun onFeedCollected(feedInfo: FeedInfo, position: Int) {
        // Only reports a ping: relation 2 or 3 sends "unfollow", any other value sends "follow".
        var rseat: String = "follow"
        if (feedInfo.relation == 2 || feedInfo.relation == 3) {
            rseat = "unfollow"
        }
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = rseat
        )

    }

    override fun onFeedLiked(feedInfo: FeedInfo, position: Int) {
        // Everything below runs only once the login check passes its callback, so a user who is
        // not logged in changes no counts.
        PassportManager.loginIfNeeded(requireContext()) {
            // Flips the local state first and redraws the row at once, before the session call.
            // For example, likedByUser false with likeCount 10 becomes true and 11, and then
            // likeFeed is called and "like" is sent.
            feedInfo.statistics.likedByUser = !feedInfo.statistics.likedByUser
            if (feedInfo.statistics.likedByUser) {
                ++feedInfo.statistics.likeCount
            } else {
                --feedInfo.statistics.likeCount
            }
            resultAdapter.notifyItemChanged(
                position, FeedInfo.createChangePayload(feedInfo, likedByUser = true, likedCount = true)
            )
            val rseat: String
            if (feedInfo.statistics.likedByUser) {
                UserSession.likeFeed(UserSession.INSTANCE, feedInfo, null, null, 6)
                rseat = "like"
            } else {
                rseat = "likecancel"
                UserSession.dislikeFeed(UserSession.INSTANCE, feedInfo, null, null, 6)
            }
            PingbackReporter.sendBlockShowWithDefaults(
                pageName = "searchresult",
                blockName = "feed",
                position = "0",
                rseat = rseat
            )
        }
    }

    override fun onFeedPlayed(feedInfo: FeedInfo, position: Int) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = "checkcomment"
        )

        // Content type 0 is checked first, so such a feed always opens the comments panel whatever
        // its display status. The other feeds show a toast only for display status 1, 2 or 3 and
        // otherwise do nothing beyond the ping.
        if (feedInfo.isContentType0()) {
            val panel = CommentsPanel.newInstance(
                feedInfo.authorInfo.uid.toString(),
                feedInfo.feedContent.feedId.toString(),
                feedInfo.statistics.commentCount,
                null
            )
            // Keeps the row's comment count in step with the panel and redraws only that count
            // through the payload.
            panel.setTotalNumUpdateListener { newNum: Long ->
                feedInfo.statistics.commentCount = newNum
                resultAdapter.notifyItemChanged(
                    position, FeedInfo.createChangePayload(feedInfo, commentCount = true)
                )
            }
            // This lambda's position parameter shadows the feed position; only comment.liked
            // decides which ping is sent.
            panel.setLikeCommentListener { comment: Comment, position: Int ->
                if (comment.liked) {
                    PingbackReporter.sendBlockShowWithDefaults(
                        pageName = "searchresult",
                        blockName = "feed",
                        position = "0",
                        rseat = "comtfav"
                    )
                } else {
                    PingbackReporter.sendBlockShowWithDefaults(
                        pageName = "searchresult",
                        blockName = "feed",
                        position = "0",
                        rseat = "comtfavcancel"
                    )
                }
            }
            panel.setInputClickListener {
                PingbackReporter.sendBlockShowWithDefaults(
                    pageName = "searchresult",
                    blockName = "feed",
                    position = "0",
                    rseat = "commentbox"
                )

            }
            // Reports with an action value instead of an rseat.
            panel.setPublishCommentListener {
                PingbackReporter.sendBlockShowWithDefaults(
                    pageName = "searchresult",
                    blockName = "feed",
                    position = "0",
                    action = "comment"
                )
            }
            panel.show(childFragmentManager, "CommentsPanel")
        } else if (feedInfo.isDisplayStatus1()) {
            Toast.makeText(context, "该作品已删除", Toast.LENGTH_SHORT).show()
        } else if (feedInfo.isDisplayStatus2()) {
            Toast.makeText(context, "该作品已消失", Toast.LENGTH_SHORT).show()
        } else if (feedInfo.isDisplayStatus3()) {
            Toast.makeText(context, "该作品已被设为私密", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // A false flag asks for the next page to be appended, while refresh and retry pass true.
        viewModel.doSearch(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        viewModel.doSearch(true)
    }

    override fun onHashTagSelected(hashTag: HashTagItem) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "block",
            position = "0",
            rseat = "topic"
        )
        context?.let { context ->
            val intent = Intent(context, HashTagActivity::class.java)
            // The hash tag is passed under the same extra key used by onHashTagClicked, so both
            // paths open the tag screen the same way.
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag)
            startActivity(intent)
        }
    }

    override fun onHashTagClicked(info: FeedInfo, position: Int, hashTag: HashTagItem) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = "feedtopic"
        )

        context?.let { context ->
            val intent = Intent(context, HashTagActivity::class.java)
            intent.putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", hashTag)
            startActivity(intent)
        }
    }

    override fun onHistoryItemRemoved(uid: Long) {
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "block",
            position = "0",
            rseat = "recuserinfo"
        )
    }

    override fun onSuggestSelected(userInfo: UserInfo2) {
        PassportManager.loginIfNeeded(requireContext()) {
            // The rseat is chosen from the mutual flag before toggleFollow runs, so it reflects
            // the state at the moment of the tap.
            val rseat = if (userInfo.isMutual()) "unfollow" else "follow"
            PingbackReporter.sendBlockShowWithDefaults(
                pageName = "searchresult",
                blockName = "block",
                position = "0",
                rseat = rseat
            )
            viewModel.toggleFollow(userInfo)
        }
    }

    override fun onFeedExposed(feedInfo: FeedInfo, position: Int) {
        // the feed that is already playing opens its full detail
        val isFullDetail = player.isPlaying() && player.currentFeed == feedInfo
        PingbackReporter.sendBlockShowWithDefaults(
            pageName = "searchresult",
            blockName = "feed",
            position = "0",
            rseat = if (isFullDetail) "fulldetail" else "play"
        )
    }

    /**
     * Every call first sets state 1 and ends any pending load-more. Loading then sets state 0 and
     * Error sets state 2, but only on a refresh, so a failed or pending page load leaves the
     * current list in state 1.
     */
    private fun onSearchResultUpdated(
        isRefresh: Boolean,
        result: Result<SearchMixResultBean?>
    ) {
        setState(1)
        finishLoadMore()
        when (result) {
            is Result.Loading -> {
                if (isRefresh) {
                    setState(0)
                }
            }
            is Result.Error<*> -> {
                if (isRefresh) {
                    setState(2)
                }
            }
            is Result.Success<*> -> {
                resultAdapter.run {
                    val searchResult = result.data as SearchMixResultBean?
                    if (isRefresh) {
                        // On a refresh the old rows are cleared and the adapter told at once,
                        // before the sections are rebuilt from the new bean.
                        items.clear()
                        notifyDataSetChanged()

                        // The user section is only added when userList has entries: a type 1 row
                        // carrying userHasMore, one type 2 row per user, then a type 0 row with
                        // null data.
                        if (!searchResult?.userList.isNullOrEmpty()) {
                            items.add(
                                MixSearchCard.MixSearchCardData(
                                    1,
                                    searchResult?.userHasMore == true
                                )
                            )
                            searchResult?.userList?.let {
                                items.addAll(it.map { UserInfo ->
                                    MixSearchCard.MixSearchCardData(2, UserInfo)
                                })
                            }
                            items.add(
                                MixSearchCard.MixSearchCardData(
                                    0,
                                    null
                                )
                            )
                        }
                        // Built the same way as the user section from labelList, with type 3
                        // carrying labelHasMore and type 4 per label, and it always follows the
                        // user section.
                        if (!searchResult?.labelList.isNullOrEmpty()) {
                            items.add(
                                MixSearchCard.MixSearchCardData(
                                    3,
                                    searchResult?.labelHasMore == true
                                )
                            )
                            searchResult?.labelList?.let {
                                items.addAll(it.map { TopicInfo ->
                                    MixSearchCard.MixSearchCardData(4, TopicInfo)
                                })
                            }
                            items.add(
                                MixSearchCard.MixSearchCardData(
                                    0,
                                    null
                                )
                            )
                        }
                    }
                    // Feed rows of type 5 are appended on both refresh and load-more, so a later
                    // page extends the list after the existing feeds.
                    searchResult?.feedList?.let {
                        items.addAll(it.map { feed ->
                            MixSearchCard.MixSearchCardData(5, feed)
                        })
                    }
                    notifyDataSetChanged()
                    // Load-more is enabled only when feedHasMore is not true, and a missing bean
                    // counts as not true.
                    setLoadMoreEnabled(searchResult?.feedHasMore != true)
                    // The check uses the adapter's item count after all sections are added. A
                    // refresh with no users, labels or feeds fills the empty hint with the current
                    // hint text, or an empty string when there is none, and sets state 3.
                    if (resultAdapter.itemCount == 0) {
                        itemSearchEmptyBinding.txt.text = getString(
                            R.string.search_empty_hint,
                            viewModel.currentHint?.hintText ?: ""
                        )
                        setState(3)
                    } else {
                        // Playback is deferred by 100 ms instead of started at once, so it runs
                        // after the data change has been posted to the RecyclerView.
                        resultRecyclerView.postDelayed({
                            tryPlayRV()
                        }, 100)
                    }
                }
            }
        }
    }
}
