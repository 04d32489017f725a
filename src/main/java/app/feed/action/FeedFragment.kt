/*
 * Shows recommended FeedInfo items as full-screen pages in a vertical ViewPager2, built on
 * BaseVPFeedFragment and a FeedListViewModel created from an injected factory. onAttach injects
 * the factory, so the view model can only be used after attach. onViewCreated builds the adapter
 * and its click handlers, then observes three LiveData streams: pagedList replaces the adapter
 * contents and restarts playback, refreshState drives the page state codes, and loadState handles
 * paging errors. Between onCreate and onDestroy the fragment is registered on EventBus, so
 * follow-relation changes reach every loaded item.
 */
package app.feed.action

import app.di.AppComponent2
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.viewpager2.widget.ViewPager2
import app.android.dipToPx
import app.editor.ScreenUtils
import app.analytics.PingbackReporter
import app.event.RelationChangeEvent
import com.iqiyi.fry.network.BaseBusinessError
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import app.settings.ViewModelFactory
import app.feed.share.BaseVPFeedFragment
import app.feed.action2.FeedListViewModel
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.jiandan.R
import app.ui.binding.FeedFragmentBinding
import app.android.isNetworkError
import com.scwang.smart.refresh.layout.api.RefreshLayout
import common.view.ViewUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedFragment : BaseVPFeedFragment(), FeedCallback {

  companion object {
    const val TAG = "FeedFragment"

    private val AI_ADD_HEIGHT = dipToPx(44)
    /**
     * Bottom padding for the pull-to-refresh layout, used only on long screens.
     */
    private val PTR_PADDING = dipToPx(56)
  }

  private lateinit var mBinding: FeedFragmentBinding
  lateinit var mFeedAdapter: FeedItemAdapter


  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /**
   * Created lazily from viewModelFactory, which is lateinit and set only in onAttach, so touching
   * this before attach throws.
   */
  private val viewModel: FeedListViewModel by viewModels {
    viewModelFactory
  }

  override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?,
      savedInstanceState: Bundle?): View {
    mBinding = FeedFragmentBinding.inflate(inflater, parent, false)
    return mBinding.root
  }

  override fun onRetry() {
    // Does nothing if resultSource has no value yet or no retry action.
    viewModel.resultSource.value?.retry?.invoke()
  }

  override fun onRefresh() {
    autoRefresh()
  }

  /**
   * Casts the host to MainActivity, so attaching this fragment to any other activity throws
   * ClassCastException.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    ((context as MainActivity).mainComponent as AppComponent2.MainComponentImpl).inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned before super.onCreate, so both values are already set when the base class's
    // onCreate runs.
    retryCount = 56
    preloadEnabled = true
    super.onCreate(savedInstanceState)
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration in onViewCreated.
    mFeedAdapter.unregisterAdapterDataObserver(stateChangedListener)
    EventBus.getDefault().unregister(this)
  }

  /**
   * Any data change reported by the adapter re-runs updateMapping on it.
   */
  private val stateChangedListener =
    PageLoadObserver { onRefreshStateChanged() }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRelationChanged(event: RelationChangeEvent) {
    // runCatching swallows any exception, including access to mFeedAdapter before onViewCreated
    // has assigned it.
    runCatching {
      mFeedAdapter.currentList?.forEachIndexed { index, feed ->
        if (feed.authorInfo.uid == event.uid) {
          feed.relation = event.relation
          mFeedAdapter.notifyItemChanged(
            index, FeedInfo.createChangePayload(feed, relation = true))
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    resumePlayer()
    // The cast uses as?, so an activity without FeedEventListener is skipped; any exception from
    // handle is only logged.
    try {
      (requireActivity() as? FeedEventListener)?.handle(FeedEventListener.Event.Failure.INSTANCE)
    } catch (e: Exception) {
      Log.w(TAG, "onPageShow: $e")
    }

    PingbackReporter.sendActionReport("recommend")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Padding is set in both branches, so the layout never keeps an earlier bottom padding.
    if (ScreenUtils.isLongScreen) {
      mPtrBinding.ptrLayout.setPadding(0, 0, 0, PTR_PADDING)
    } else {
      mPtrBinding.ptrLayout.setPadding(0, 0, 0, 0)
    }

    mPtrBinding.ptrLayout.setRefreshHeader(com.scwang.smart.refresh.header.ClassicsHeader(requireContext()))

    setPreloadEnabled(true)
    // The page transformer is the empty transformPage, so pages switch with no visual effect.
    mBinding.feedPager.run {
      orientation = ViewPager2.ORIENTATION_VERTICAL
      setPageTransformer(::transformPage)
      registerOnPageChangeCallback(LastPageToastCallback(this@FeedFragment, this@run))
    }

    // Each handler gets this fragment; most also get the adapter, while the music handler gets the
    // pager.
    mFeedAdapter = FeedItemAdapter(this, "recommend").apply {
      likeCallback = LikeActionLauncher(this@FeedFragment, this)
      commentCallback = CommentPanelOpener(this@FeedFragment, this)
      musicCallback = FeedShareOpener(this@FeedFragment, mBinding.feedPager)
      hashTagCallback = HashTagOpenHandler(this@FeedFragment)
      userCallback = UserProfileClickHandler(this@FeedFragment)
      moreCallback = FeedMenuShowHandler(this@FeedFragment, this)
      followCallback = FeedFollowClickHandler(this@FeedFragment, this)
    }
    mFeedAdapter.registerAdapterDataObserver(stateChangedListener)
    mBinding.feedPager.adapter = mFeedAdapter
    setViewPager(mBinding.feedPager)
    // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
    // though the fragment lives on.
    viewModel.pagedList.observe(viewLifecycleOwner, this::applyFeedPage)
    viewModel.loadState.observe(viewLifecycleOwner, this::onLoadStateChanged)
    viewModel.refreshState.observe(viewLifecycleOwner, this::onRecommendStateChanged)
  }

  // Pages are shown without any transition effect
  fun transformPage(page: View, position: Float) {
  }

  private fun applyFeedPage(pagedList: PagedList<FeedInfo>) {
    // Clears the adapter before the new list is submitted, so the new list replaces the old one
    // instead of being diffed against it.
    mFeedAdapter.submitList(null)
    mFeedAdapter.apply {
      submitList(pagedList)
      feedList = pagedList
      updateMapping()
    }
    // Playback is released, then tryPlayRecommend(0) runs on the pager 100 ms later.
    releasePlayer()
    mBinding.feedPager.postDelayed({ loadFirstPage() }, 100)
  }

  private fun loadFirstPage() = tryPlayRecommend(0)


  private fun onRecommendStateChanged(state: NetworkState) {
    // An empty list ends load-more and, 300 ms later, moves the pager back to page 0.
    if (isContentEmpty()) {
      finishLoadMore()
      mBinding.feedPager.postDelayed({ mBinding.feedPager.currentItem = 0 }, 300)
    }
    // Maps status to a state code. LOADING gives 0, SUCCESS and NO_MORE give 1, ERROR gives 2 and
    // EMPTY gives 3. LOADING and ERROR change the state only while hasPendingState is false. For
    // example, an error on the first refresh shows state 2, but an error after a success only
    // shows a toast.
    when (state.status) {
      LoadStatus.LOADING -> {
        if (!hasPendingState) setState(0)
      }
      LoadStatus.SUCCESS -> {
        hasPendingState = true
        setState(1)
      }
      LoadStatus.NO_MORE -> {
        hasPendingState = true
        setState(1)
        setLoadMoreEnabled(true)
      }
      LoadStatus.ERROR -> {
        Log.e(TAG, "refreshState: ${state.throwable}")
        if (!hasPendingState) {
          setState(2)
        } else when {
          state.throwable?.isNetworkError() == true -> ViewUtils.showToast(this, R.string.network_problem)
          state.throwable is BaseBusinessError -> {
            (state.throwable as BaseBusinessError).message?.let { ViewUtils.showToast(this, it) }
          }
        }
      }
      LoadStatus.EMPTY -> {
        hasPendingState = true
        setState(3)
      }
    }
  }

  private fun onRefreshStateChanged() {
    mFeedAdapter.updateMapping()
  }

  private fun onLoadStateChanged(state: NetworkState) {
    // finishRefresh is called only while the content is scrolling.
    if (isContentScrolling()) finishRefresh()
    when (state.status) {
      LoadStatus.NO_MORE -> setLoadMoreEnabled(true)
      LoadStatus.ERROR -> when {
        state.throwable?.isNetworkError() == true -> ViewUtils.showToast(this, R.string.network_problem)
        state.throwable is BaseBusinessError -> {
          (state.throwable as BaseBusinessError).message?.let { ViewUtils.showToast(this, it) }
        }
      }
      else -> {
      }
    }
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    viewModel.resultSource.value?.refresh?.invoke()
  }

  /**
   * Any status other than ERROR is ignored, so the load-more footer is left to the paging load
   * state.
   */
  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // react to LoadMore only when ERROR occurs
    if (viewModel.loadState.value?.status == LoadStatus.ERROR) {
      ViewUtils.showToast(this, R.string.comments_load_network_problem)
      refreshLayout.finishLoadMore()
    }
  }

  /**
   * The same "recommend" string is passed to the adapter and to the action report in onResume.
   */
  override val feedSource: String
    get() = "recommend"

  override fun getSourceType(): Int {
    return 4
  }

  fun isSingleFeed(): Boolean {
    return false
  }

}
