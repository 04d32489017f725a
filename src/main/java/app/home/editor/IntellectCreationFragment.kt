package app.home.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.GlideRequests
import app.feed.share.BasePageFragment
import app.feed.share.StateLayout
import app.activity.api.model.TemplateBannerData
import app.template.ClearRetryCallbackAction
import app.template.DataSourceFactoryRetryAction
import app.template.InitialLoadMapper
import app.template.NetworkStateMapper
import app.template.RetryStateMapper
import app.template.TemplatePageKeyedDataSource
import app.data.paging.TemplateSourceProvider
import app.creation.GridSpacingItemDecoration
import app.creation.TemplateAdapter
import app.home.editor.state.IntellectCreationViewModel
import app.chat.net.ListingResult
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.helper.isFooterLoading
import app.helper.isHeaderRefreshing
import app.analytics.PingbackReporter
import app.settings.ViewModelFactory
import com.bumptech.glide.Glide
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.main.widget.CustomStaggeredLayoutManager
import com.iqiyi.fry.ui.widget.JDStackLayout
import com.iqiyi.jiandan.R
import app.ui.binding.CoordinatorAppBarBinding
import app.android.dpToPx
import app.android.showToast
import app.android.throttleClick

class IntellectCreationFragment : BasePageFragment(), com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

  lateinit var viewModelFactory: ViewModelFactory
  val viewModel: IntellectCreationViewModel by viewModels { viewModelFactory }
  lateinit var mViewBinding: CoordinatorAppBarBinding

  lateinit var mAdapter: TemplateAdapter

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must be a MainActivity or this cast throws; the factory is set here so the lazy
    // viewModels delegate finds it on first use.
    viewModelFactory = (context as MainActivity).mainComponent.viewModelFactory
    mAdapter = TemplateAdapter(Glide.with(this) as GlideRequests)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    mViewBinding = CoordinatorAppBarBinding.inflate(inflater, container, false)
    return mViewBinding.root
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // onResume does not run when a fragment is only shown or hidden, so the same report is also
    // sent when it becomes visible.
    if (!hidden) {
      PingbackReporter.sendActionReport("aiedithome")
    }
  }

  override fun onResume() {
    super.onResume()
    PingbackReporter.sendActionReport("aiedithome")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val root: View = mViewBinding.root
    // If the root is already laid out, pad at once; otherwise wait for the next layout. Notch
    // height takes precedence over status bar height.
    if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
      root.setPadding(0, if (hasNotch()) notchHeight() else statusBarHeight(), 0, 0)
    } else {
      root.doOnNextLayout {
        it.setPadding(0, if (hasNotch()) notchHeight() else statusBarHeight(), 0, 0)
      }
    }
    // Lets list content scroll through the top padding instead of being clipped at it.
    mViewBinding.statePtrList.recyclerView.clipToPadding = false
    mViewBinding.statePtrList.doOnPreDraw {
      mViewBinding.statePtrList.autoAdjustInnerHeight(isDialogShowing!!)
    }
    mViewBinding.statePtrList.errorContent.setOnRetryListener { flushPendingCallback() }
    // Taps within 1000 ms of the last accepted one are ignored.
    mViewBinding.intellectEditorBtn.throttleClick(interval = 1000L, action = this::selectMediaFile)

    mViewBinding.statePtrList.setOnRefreshLoadMoreListener(this)
    val recyclerView = mViewBinding.statePtrList.recyclerView
    val count = 2
    // Two columns; items may move between spans to close gaps left by uneven item heights.
    recyclerView.layoutManager = CustomStaggeredLayoutManager(count, RecyclerView.VERTICAL).apply {
      gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
    }
    recyclerView.adapter = mAdapter
    recyclerView.setHasFixedSize(true)
    recyclerView.addItemDecoration(GridSpacingItemDecoration(dpToPx(15f), dpToPx(11f)))
    mAdapter.onItemClick = ::onClickTemplate

    viewModel.cards.observe(viewLifecycleOwner, ::submitPagedList)
    viewModel.feedFlagLiveData.observe(viewLifecycleOwner, ::updateLoadState)
    viewModel.feedFlag.observe(viewLifecycleOwner, ::handleLoadEvent)
    viewModel.templateListMutable.observe(viewLifecycleOwner, ::bindCoverList)

    // The loading view stays until the first load reports a state.
    mViewBinding.statePtrList.setState(StateLayout.State.Loading)
    // Build the paged template listing only once per view model
    if (viewModel.initialList == null) {
      // A recreated view reuses the existing listing, so each mediator gains its sources only
      // once.
      val repository = viewModel.repository
      val templateSource = TemplateSourceProvider(repository.client)
      val dataSourceFactory = TemplatePageKeyedDataSource.DataSourceFactory(templateSource)
      // The first load asks for 60 items, three pages of 20; without placeholders the list holds
      // only loaded items.
      val config = PagedList.Config.Builder()
          .setInitialLoadSizeHint(60)
          .setPageSize(20)
          .setEnablePlaceholders(false).build()
      // Each state follows whichever data source sourceLiveData currently holds, so it tracks a
      // refreshed source too.
      val initialData = Transformations.switchMap(dataSourceFactory.sourceLiveData, InitialLoadMapper())
      val pagedList = dataSourceFactory.toLiveData(config, boundaryCallback = null)
      val networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData, NetworkStateMapper())
      val retryState = Transformations.switchMap(dataSourceFactory.sourceLiveData, RetryStateMapper())
      val refresh = DataSourceFactoryRetryAction(dataSourceFactory)
      val retry = ClearRetryCallbackAction(dataSourceFactory)
      val templateState = ListingResult(pagedList, networkState, initialData, refresh, retry, retryState)
      val initialList = MutableLiveData(templateState)
      viewModel.initialList = initialList

      // Because of switchMap on initialList, setting a new listing re-routes all three mediators.
      viewModel.cardsLiveData.addSource(initialList.switchMap { it.pagedList }) {
        viewModel.cardsLiveData.value = it
      }
      viewModel.feedFlagLiveData.addSource(initialList.switchMap { it.firstLoadState }) {
        viewModel.feedFlagLiveData.value = it
      }
      viewModel.feedFlag.addSource(initialList.switchMap { it.networkState }) {
        viewModel.feedFlag.value = it
      }
    }
    // Runs on every view creation, also when the listing already exists.
    viewModel.requestTemplateCards()
  }

  override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    viewModel.requestTemplateCards()
    viewModel.initialList?.value?.refresh?.invoke()
  }

  override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    refreshLayout.b(1500)
  }

  private fun submitPagedList(pagedList: PagedList<TemplateBannerData>?) {
    mAdapter.submitList(pagedList)
  }

  private fun updateLoadState(state: NetworkState?) {
    val ptrLayout = mViewBinding.statePtrList.ptrLayout
    when(state!!.status) {
      LoadStatus.SUCCESS -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.e(true)
        // Once content has loaded, later LOADING states no longer cover it with the loading view.
        hasPendingState = true
        mViewBinding.statePtrList.setState(StateLayout.State.Content)
      }
      LoadStatus.LOADING -> {
        if (!hasPendingState) mViewBinding.statePtrList.setState(StateLayout.State.Loading)
      }
      LoadStatus.ERROR -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.e(true)
        mViewBinding.statePtrList.setState(StateLayout.State.Error)
      }
      LoadStatus.EMPTY -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.e(true)
        mViewBinding.statePtrList.setState(StateLayout.State.Empty)
      }
      LoadStatus.NO_MORE -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.e(true)
        hasPendingState = true
        ptrLayout.g(true)
        mViewBinding.statePtrList.setState(StateLayout.State.Content)
        ptrLayout.b()
      }
    }
  }

  /**
   * Driven by the paging network state, while updateLoadState follows the first load; errors here
   * only show a toast.
   */
  private fun handleLoadEvent(state: NetworkState?) {
    val ptrLayout = mViewBinding.statePtrList.ptrLayout
    when(state!!.status) {
      LoadStatus.SUCCESS -> {
        if (ptrLayout.isFooterLoading) ptrLayout.d(true)
      }
      LoadStatus.ERROR -> {
        if (state.message != null) {
          showToast(state.message!!)
        }
      }
      LoadStatus.EMPTY -> {
        if (ptrLayout.isFooterLoading) ptrLayout.d(true)
        ptrLayout.g(true)
        val noMoreData = state.status == LoadStatus.NO_MORE
      }
      LoadStatus.NO_MORE -> {
        if (ptrLayout.isFooterLoading) ptrLayout.d(true)
        ptrLayout.g(true)
        val noMoreData = state.status == LoadStatus.NO_MORE
      }
      LoadStatus.LOADING -> {
        if (!hasPendingState) mViewBinding.statePtrList.setState(StateLayout.State.Loading)
      }
    }
  }

  private fun bindCoverList(dataList: List<TemplateBannerData>) {
    // A new card adapter is set for each emitted list; count follows that list's size.
    mViewBinding.templateCards.adapter = object: JDStackLayout.CardAdapter() {
      override val count: Int
        get() = dataList.size
      override fun bindView(view: View, position: Int) {
        // The holder is cached in the view tag, so findViewById runs once per view.
        var holder = view.tag as? CoverHolder
        if (holder == null) {
          holder = CoverHolder()
          holder.cover = view.findViewById<View>(R.id.cover) as ImageView
          view.tag = holder
        }
        holder.cover?.let {
          // An empty list skips the image load.
          if (dataList.isNotEmpty()) {
            Glide.with(it).load(dataList[position].bannerImage).into(it)
          }
        }
      }
    }
  }

  class CoverHolder {
    var cover: ImageView? = null
  }
}
