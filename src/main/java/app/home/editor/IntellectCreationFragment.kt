/*
 * Shows a two-column staggered grid of paged templates below a stacked banner of cover images,
 * with pull-to-refresh and load-more. On the first view creation it builds a paged listing from a
 * page-keyed data source factory. It forwards that listing's paged list and load states into three
 * mediator live data held by the view model, so a recreated view reuses them. The fragment
 * observes those and the banner list, and maps each NetworkState onto the StateLayout and the
 * refresh layout's header and footer.
 */
package app.home.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.fry.FriedRequestManager
import app.feed.share.BasePageFragment
import app.feed.share.StateLayout
import app.activity.api.model.TemplateBannerData
import app.template.ClearRetryCallbackAction
import app.template.DataSourceFactoryRetryAction
import app.template.InitialLoadMapper
import app.template.NetworkStateMapper
import app.template.RetryStateMapper
import app.template.TemplatePageKeyedDataSource
import app.template.MusesTemplateSource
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
import app.di.AppComponent2
import com.bumptech.glide.Glide
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.main.widget.CustomStaggeredLayoutManager
import com.iqiyi.fry.ui.widget.JDStackLayout
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import app.ui.binding.CoordinatorAppBarBinding
import app.android.dpToPx
import app.android.showToast
import app.android.throttleClick

class IntellectCreationFragment : BasePageFragment(), com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

  /**
   * Set in onAttach, and read lazily by the viewModels delegate on first access, so viewModel must
   * not be touched before onAttach.
   */
  lateinit var viewModelFactory: ViewModelFactory
  val viewModel: IntellectCreationViewModel by viewModels { viewModelFactory }
  lateinit var mViewBinding: CoordinatorAppBarBinding

  lateinit var mAdapter: TemplateAdapter

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException unless the host is MainActivity and its component is
    // AppComponent2.ComponentImpl.
    viewModelFactory = ((context as MainActivity).mainComponent as AppComponent2.ComponentImpl).viewModelFactory
    mAdapter = TemplateAdapter(Glide.with(this) as FriedRequestManager)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    mViewBinding = CoordinatorAppBarBinding.inflate(inflater, container, false)
    return mViewBinding.root
  }

  /**
   * Show and hide transactions do not call onResume again, so the page report is also sent here
   * when the fragment becomes visible.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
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
    // Pads the top at once if a layout pass is already done and none is pending; otherwise the
    // padding is applied by a layout-change listener.
    if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
      root.setPadding(0, if (hasNotch()) isDialogShowing() else statusBarHeight, 0, 0)
    } else {
      root.addOnLayoutChangeListener(PaddingOnLayoutListener(this))
    }
    // Lets grid items draw into the list's padding area while scrolling instead of being clipped
    // at it.
    mViewBinding.listLayout.recyclerView.clipToPadding = false
    // doOnPreDraw runs once, just before the next draw, when the list layout's size is already
    // known.
    mViewBinding.listLayout.doOnPreDraw { ContentHeightAdjuster(it, this).run() }
    mViewBinding.listLayout.errorContent.setRetryCallback { FlushPendingCallback(this).invoke() }
    mViewBinding.image.throttleClick(interval = 1000L) { MediaPickerClickHandler(this).invoke(it) }

    mViewBinding.listLayout.setOnRefreshLoadMoreListener(this)
    val recyclerView = mViewBinding.listLayout.recyclerView
    val count = 2
    // Moving items between spans lets the staggered layout close gaps that form when items of
    // different heights shift.
    recyclerView.layoutManager = CustomStaggeredLayoutManager(count, RecyclerView.VERTICAL).apply {
      gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
    }
    recyclerView.adapter = mAdapter
    recyclerView.setHasFixedSize(true)
    recyclerView.addItemDecoration(GridSpacingItemDecoration(dpToPx(15f), dpToPx(11f)))
    mAdapter.onItemClick = { template, position -> TemplateClickHandler(this).invoke(template, position) }

    // Observers are tied to the view lifecycle and registered before the listing is built, so the
    // mediators' first values reach them.
    viewModel.cards.observe(viewLifecycleOwner, ::submitPagedList)
    viewModel.feedFlagLiveData.observe(viewLifecycleOwner, ::updateLoadState)
    viewModel.feedFlag.observe(viewLifecycleOwner, ::handleLoadEvent)
    viewModel.templateListMutable.observe(viewLifecycleOwner, ::bindCoverList)

    // Loading stays visible until the first refresh-state value replaces it.
    mViewBinding.listLayout.setState(StateLayout.State.Loading.instance)
    // Build the paged template listing only once per view model
    if (viewModel.templateState == null) {
      val repository = viewModel.repository
      val templateSource = MusesTemplateSource(repository.appConfig)
      val dataSourceFactory = TemplatePageKeyedDataSource.DataSourceFactory<MusesTemplate>(templateSource)
      // The first load asks for 60 items, three pages of 20. Each later page asks for 20, and with
      // placeholders off the list size equals the loaded count.
      val config = PagedList.Config.Builder()
          .setInitialLoadSizeHint(60)
          .setPageSize(20)
          .setEnablePlaceholders(false).build()
      // switchMap follows sourceLiveData, so each new data source the factory creates swaps these
      // state streams to that source's LiveData.
      val initialData = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        InitialLoadMapper<Any, Any>().apply(it) as LiveData<NetworkState>
      }
      val pagedList = LivePagedListBuilder(dataSourceFactory, config).setBoundaryCallback(null).build()
      val networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        NetworkStateMapper<Any, Any>().apply(it) as LiveData<NetworkState>
      }
      val retryState = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        RetryStateMapper<Any, Any>().apply(it) as LiveData<Long>
      }
      val refresh = DataSourceFactoryRetryAction(dataSourceFactory)
      val retry = ClearRetryCallbackAction(dataSourceFactory)
      val templateState = ListingResult(pagedList, networkState, initialData, { refresh.invoke() }, { retry.invoke() }, retryState)
      // Wrapping the listing in live data means that setting a new ListingResult would switch all
      // three forwarded streams at once.
      val initialList = MutableLiveData(templateState)
      viewModel.templateState = initialList

      // Each mediator forwards values from whichever listing initialList currently holds.
      viewModel.cardsLiveData.addSource(initialList.switchMap { it.pagedList }) {
        viewModel.cardsLiveData.value = it
      }
      viewModel.feedFlagLiveData.addSource(initialList.switchMap { it.refreshState }) {
        viewModel.feedFlagLiveData.value = it
      }
      viewModel.feedFlag.addSource(initialList.switchMap { it.loadMoreState }) {
        viewModel.feedFlag.value = it
      }
    }
    // Called on every view creation, including when the listing is reused.
    viewModel.requestTemplateCards()
  }

  override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    // Also invokes the listing's refresh action; the null-safe chain makes this a no-op if no
    // listing was built.
    viewModel.requestTemplateCards()
    viewModel.templateState?.value?.refresh?.invoke()
  }

  override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    // Only closes the header after 1500 ms; no load is started from here.
    refreshLayout.finishRefresh(1500)
  }

  private fun submitPagedList(pagedList: PagedList<MusesTemplate>?) {
    mAdapter.submitList(pagedList)
  }

  /**
   * Driven by the refresh state; a null state throws on the !! cast. Every status other than
   * LOADING first closes a header refresh that is in progress.
   */
  private fun updateLoadState(state: NetworkState?) {
    val ptrLayout = mViewBinding.listLayout.ptrLayout
    when(state!!.status) {
      LoadStatus.SUCCESS -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.finishRefresh(true)
        // Once content has been shown, a later LOADING leaves it in place. For example, SUCCESS
        // followed by a pull-to-refresh LOADING keeps the grid visible.
        hasPendingState = true
        mViewBinding.listLayout.setState(StateLayout.State.Content.instance)
      }
      LoadStatus.LOADING -> {
        if (!hasPendingState) mViewBinding.listLayout.setState(StateLayout.State.Loading.instance)
      }
      LoadStatus.ERROR -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.finishRefresh(true)
        mViewBinding.listLayout.setState(StateLayout.State.Error.instance)
      }
      LoadStatus.EMPTY -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.finishRefresh(true)
        mViewBinding.listLayout.setState(StateLayout.State.Empty.instance)
      }
      LoadStatus.NO_MORE -> {
        if (ptrLayout.isHeaderRefreshing) ptrLayout.finishRefresh(true)
        hasPendingState = true
        // Marks the footer as exhausted, so no further load-more is offered.
        ptrLayout.setNoMoreData(true)
        mViewBinding.listLayout.setState(StateLayout.State.Content.instance)
        ptrLayout.finishLoadMoreWithNoMoreData()
      }
    }
  }

  /**
   * Driven by the load-more state. SUCCESS, EMPTY and NO_MORE each close a footer load that is in
   * progress.
   */
  private fun handleLoadEvent(state: NetworkState?) {
    val ptrLayout = mViewBinding.listLayout.ptrLayout
    when(state!!.status) {
      LoadStatus.SUCCESS -> {
        if (ptrLayout.isFooterLoading) ptrLayout.finishLoadMore(true)
      }
      LoadStatus.ERROR -> {
        // A toast is shown only when the error carries a message.
        if (state.msg != null) {
          showToast(state.msg!!)
        }
      }
      // EMPTY during load-more is treated like NO_MORE: the footer is marked as having no more
      // data.
      LoadStatus.EMPTY -> {
        if (ptrLayout.isFooterLoading) ptrLayout.finishLoadMore(true)
        ptrLayout.setNoMoreData(true)
        val noMoreData = state.status == LoadStatus.NO_MORE
      }
      LoadStatus.NO_MORE -> {
        if (ptrLayout.isFooterLoading) ptrLayout.finishLoadMore(true)
        ptrLayout.setNoMoreData(true)
        val noMoreData = state.status == LoadStatus.NO_MORE
      }
      LoadStatus.LOADING -> {
        if (!hasPendingState) mViewBinding.listLayout.setState(StateLayout.State.Loading.instance)
      }
    }
  }

  private fun bindCoverList(list: List<TemplateBannerData>?) {
    // A null list is treated as empty, giving the stack zero cards. Each emission installs a new
    // adapter over that snapshot.
    val dataList = list.orEmpty()
    mViewBinding.stackLayout.adapter = object: JDStackLayout.CardAdapter() {
      override fun getCount(): Int = dataList.size

      override fun onCardClick(view: View, index: Int) {
      }

      override fun bindView(view: View, position: Int) {
        // The holder is cached in the view's tag, so findViewById runs only the first time a card
        // view is bound.
        var holder = view.tag as? CoverHolder
        if (holder == null) {
          holder = CoverHolder()
          holder.cover = view.findViewById<View>(R.id.cover) as ImageView
          view.tag = holder
        }
        holder.cover?.let {
          // The position is expected to be below getCount, so this only indexes a list that has
          // entries.
          if (dataList.isNotEmpty()) {
            Glide.with(it).load(dataList[position].bannerImage).into(it)
          }
        }
      }
    }
  }

  /**
   * Holds a card view's cover ImageView between binds.
   */
  class CoverHolder {
    var cover: ImageView? = null
  }
}
