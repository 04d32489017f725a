package app.solicit.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.net.ListingResult
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.feed.actions.FeedAdapter
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.ui.BaseRVFeedFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import solicit.viewmodel.FeedPageMapper
import solicit.viewmodel.SolicitFeedViewModel

/**
 * The feeds posted to one solicitation: the page of [SolicitDetailFragment]'s pager. Its "uid"
 * argument is the solicitation id; the list pages through [SolicitFeedViewModel] and plays the
 * visible feed as the other feed lists do. It listens to the detail page's app bar offsets.
 */
class SolicitFeedFragment : BaseRVFeedFragment() {

    /** The detail page's injected factory builds the view model. */
    private val viewModel: SolicitFeedViewModel by viewModels {
        (requireParentFragment() as SolicitDetailFragment).viewModelFactory
    }

    private val adapter by lazy { FeedAdapter(this) }

    private lateinit var list: RecyclerView

    override fun getPageSource() = "invitationpage"

    override fun getFeeds(): PagedList<FeedInfo>? = adapter.currentList

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(ContextThemeWrapper(inflater.context, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark)).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRefreshEnabled(false)
        setPreloadEnabled(true)
        list.adapter = adapter
        attachRecyclerView(list)
        with(viewModel) {
            feedId = arguments?.getLong("uid") ?: 0L
            @Suppress("UNCHECKED_CAST")
            likeFeedsResult = Transformations.map(MutableLiveData(feedId!!), FeedPageMapper<Long, ListingResult<FeedInfo>>(this))
                as LiveData<ListingResult<FeedInfo>>
            feedPagedList = Transformations.switchMap(likeFeedsResult) { it.pagedList }
            statusLiveData = Transformations.switchMap(likeFeedsResult) { it.loadMoreState }
            actionLiveData = Transformations.switchMap(likeFeedsResult) { it.refreshState }
        }
        viewModel.feedPagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            list.post { tryPlayRV() }
        }
        viewModel.statusLiveData.observe(viewLifecycleOwner) { onLoadMoreState(it) }
        viewModel.actionLiveData.observe(viewLifecycleOwner) { onRefreshState(it) }
    }

    private fun onLoadMoreState(state: NetworkState) {
        if (isContentScrolling()) {
            finishLoadMore()
        }
        if (state.status == LoadStatus.NO_MORE) {
            mPtrBinding.ptrLayout.setNoMoreData(true)
        }
    }

    private fun onRefreshState(state: NetworkState) {
        when (state.status) {
            LoadStatus.LOADING -> if (!hasPendingState) setState(0)
            LoadStatus.ERROR -> if (!hasPendingState && adapter.itemCount == 0) setState(2)
            else -> {
                hasPendingState = true
                setState(1)
            }
        }
    }

    override fun onRetry() {
        viewModel.invokePendingCallback()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Paging loads the next page as the list nears its end; the footer only closes.
        refreshLayout.finishLoadMore(0)
    }
}
