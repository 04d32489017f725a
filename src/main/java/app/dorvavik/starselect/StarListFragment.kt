/*
 * Shows a subject's stars in a scrollable list, with a letter index column on the left and a
 * search bar on top. The list loads through StarSearchListViewModel, and the selection is mirrored
 * into the activity-wide ObraVexSelectViewModel. onAttach must run first, because it injects the
 * factory and fetches the shared view model that the click, reload and observer code reads.
 * onCreateView then builds the extra views, and onActivityCreated wires the adapter and observers
 * before starting the load from the subject_content_by_id argument.
 */
package app.dorvavik.starselect

import app.di.AppComponent2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.clip.widget.OrderPickerView
import app.obravex.viewmodel.ObraVexSelectViewModel
import app.oneclick.edit.MovieListFragment
import app.oneclick.edit.SearchStarFragment
import app.oneclick.edit.StarListener
import app.oneclick.edit.StarSearchAdapter
import app.oneclick.edit.StarSearchListViewModel
import app.oneclick.edit.ThemeStarFragment
import app.settings.ViewModelFactory
import app.android.setDebouncedClickListener
import app.android.inflate
import app.android.showToast
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.widget.StarSearchView
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import javax.inject.Inject

/**
 * Requires a host activity of type ObraVexMaterialSelectActivity, which injects the factory and
 * supplies the shared selection view model in onAttach.
 */
internal class StarListFragment : StarListener() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory lambda runs only on first access of viewModel, so viewModelFactory must already
     * be injected in onAttach; an earlier access throws UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<StarSearchListViewModel> { viewModelFactory }

    private lateinit var mOneClickViewModel: ObraVexSelectViewModel

    private var chooseView: OrderPickerView? = null
    /**
     * Added invisible in onCreateView and anchored below the search container.
     */
    internal lateinit var mHeadTextView: TextView
    private var searchView: StarSearchView? = null

    /**
     * A row click sends a show pingback keyed by the adapter-supplied hash code and the star's id,
     * then goes through the same path as any other selection; it reads mOneClickViewModel, so
     * clicks must come after onAttach.
     */
    var adapter = StarSearchAdapter { item, hashCode ->
        PingbackReporter.sendBlockShow("starlist", "block", hashCode.toString(), "choose", contentId = item.starId.toString(), contentType = mOneClickViewModel.getContentTypeName())
        onStarSelected(item)
    }

    /**
     * Runs first on every selection, before the index column is refreshed; when null, only the
     * index refresh happens.
     */
    var starSelectCallback: ((Star) -> Unit)? = null

    /**
     * Must be assigned before onStarsChanged runs, or the invoke at its end throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMovieCallBack : () -> Unit


    private var maskView: View? = null

    /**
     * Holds the last value passed to onLoadingStateChanged; while it is true, a tap on the search
     * bar shows a toast instead of opening search.
     */
    private var multiSelect = false

    /**
     * 明星被点击时的callback
     */
    fun onStarSelected(star: Star) {
        starSelectCallback?.invoke(star)
        if (parentFragment is ThemeStarFragment) {
            val stars = (parentFragment as ThemeStarFragment).getSelectedStars()
            // The index column marks the first pinyin letter of each selected star, and stars with
            // a null or empty pinyin are skipped; nothing is marked unless the parent is a
            // ThemeStarFragment.
            chooseView?.setChosenItem(stars.mapNotNull {
                it.starNamePinyin?.getOrNull(0)?.toString()
            })
        }
    }

    override fun onRetry() {
        // Reloads the subject together with the ids already selected; without the argument,
        // nothing is reloaded.
        val contentId = arguments?.getString("subject_content_by_id")
        contentId?.let {
            viewModel.loadSub(it, mOneClickViewModel.selectedIds)
        }
    }

    /**
     * Pull-to-refresh performs the same reload as onRetry.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val contentId = arguments?.getString("subject_content_by_id")
        contentId?.let {
            viewModel.loadSub(it, mOneClickViewModel.selectedIds)
        }
    }

    override fun onStarsChanged(stars: List<Star>) {
        // Ids and group ids are flattened into comma-joined strings, so stars with ids 3 and 7
        // give "3,7".
        mOneClickViewModel.oneClick.starId = stars.map { it.starId }.joinToString(",")
        mOneClickViewModel.oneClick.tag = stars.map { it.groupId.toString() }.joinToString(",")
        mOneClickViewModel.oneClick.themeNames.clear()
        mOneClickViewModel.oneClick.pictures.clear()
        stars.forEach {
            mOneClickViewModel.oneClick.themeNames.add(it.starName)
            // A missing picture is stored as an empty string, which keeps pictures index-aligned
            // with themeNames.
            mOneClickViewModel.oneClick.pictures.add(it.picture ?: "")
        }
        mMovieCallBack.invoke()
    }

    //把每个section头定位到左上角
    fun scrollToPositionWithOffset(position: Int, offset: Int = 0) {
        // A position of -1 means there is no target, so the list is left where it is.
        if (position == -1) return
        recyclerView.scrollToPosition(position)
        val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The plain scroll only brings the row into view; this second call puts it at the top,
        // shifted by offset pixels.
        mLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        multiSelect = isLoading
        if (isLoading) {
            // True dims the list with half-transparent black and shows the mask over the search
            // bar; false restores the opaque page colour and hides the mask.
            recyclerView.setBackgroundColor(0x80000000.toInt())
            adapter.isEditing = isLoading
            // Every row is rebound so that the adapter's new editing flag shows on all items.
            adapter.notifyDataSetChanged()
            maskView?.visibility = View.VISIBLE
        } else {
            recyclerView.setBackgroundColor(0xff121212.toInt())
            adapter.isEditing = isLoading
            adapter.notifyDataSetChanged()
            maskView?.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setState(1)
        recyclerView.let { v ->
            v.layoutManager = LinearLayoutManager(v.context)
            v.itemAnimator = null
            v.adapter = adapter
            // The listener receives the fragment itself, so it can reach the fragment's views
            // while scrolling.
            recyclerView.addOnScrollListener(StarHeadScrollListener(this))
        }

        setState(0)
        //Index数据回来
        mOneClickViewModel.pagedResult.observe(viewLifecycleOwner) {
            // Only star rows (type 1) whose id matches the update change; for example, updateType
            // 0 for id 42 selects star 42, and any other updateType leaves the flag as is but
            // still rebinds the row.
            adapter.items.forEachIndexed { index, item ->
                //type为1时是明星条目
                if (item.type == 1 && item.star != null && item.star.starId == it.id) {
                    //0：选中，1：取消选中
                    when (it.updateType) {
                        0 -> item.star.selected = true
                        1 -> item.star.selected = false
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
        //StarItems
        viewModel.starItems.observe(viewLifecycleOwner
        ) { stars ->
            setRefreshEnabled(false)
            // Paging and refresh are turned off because the whole list arrives at once.
            setLoadMoreEnabled(false)
            setState(1)
            // Existing rows are dropped before the new ones are added; a null list leaves the
            // adapter empty.
            adapter.clear(true)
            if (stars != null) {
                adapter.addAll(stars, true)
            }
            //如果未完成选择，恢复多选状态
            if (mOneClickViewModel.hasPendingSelection) {
                // Re-applies the dimmed multi-select state after the rows have been rebuilt.
                onLoadingStateChanged(true)
            }
            // The search bar starts as GONE and appears only once the first list has arrived.
            searchView?.visibility = View.VISIBLE
        }
        //isLoading
        viewModel.isLoadingLive.observe(viewLifecycleOwner) { isLoading ->
            setState(2)
        }
        viewModel.indexesLive.observe(viewLifecycleOwner, Observer {
            chooseView?.clearItems()
            chooseView?.addItems(it)
        })
        mOneClickViewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // Adds 100dp of bottom padding while the shared loading state is true, so the last
            // rows can scroll clear of whatever overlays the bottom.
            recyclerView.setPadding(0,0,0,if (it) 100.dipToPx() else 0)
        })
        // Starts the first load; with no subject id, the list stays empty.
        arguments?.getString("subject_content_by_id")?.let { contentId ->
            viewModel.loadSub(contentId, mOneClickViewModel.selectedIds)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host activity makes this cast throw ClassCastException.
        val parent = context as ObraVexMaterialSelectActivity
        (parent.quickCreationComponent as AppComponent2.ViewComponentImpl).inject(this)
        mOneClickViewModel = parent.getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base view must be a ConstraintLayout, because the added views are positioned with
        // constraints.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ConstraintLayout
        mHeadTextView = root.inflate(R.layout.layout_star_search_partition, false) as TextView
        root.addView(mHeadTextView)
        mHeadTextView.visibility = View.INVISIBLE
        context?.let {
            // Tapping an index letter scrolls its section header to the top.
            chooseView = OrderPickerView(it).apply {
                selectCallback = {
                    scrollToPositionWithOffset(it)
                }
            }
            root.addView(chooseView)
            // Pins the index column to the root's start edge at 75dp wide, spanning the full
            // height.
            chooseView!!.layoutParams = (chooseView!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = root.id
                width = 75.dipToPx()
                bottomToBottom = root.id
                startToStart = root.id
            }

            val searchContainer = RelativeLayout(context)
            searchContainer.id = View.generateViewId()
            // The mask is added after the search view so it draws on top of it, covering the same
            // 56dp strip.
            maskView = View(searchContainer.context).apply {
                setBackgroundColor(0x80000000.toInt())
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.dipToPx())
                visibility = View.GONE
            }
            searchView = StarSearchView(it, searchContainer.context.getString(R.string.search_star_hint)).apply {
                cannotBeClick = true
                setBackgroundColor(0xff121212.toInt())//颜色要跟整个页面相同
                id = View.generateViewId()
                setVisibility(View.GONE)
                setPadding(20.dipToPx(), 0, 5.dipToPx(), 0)
            }
            searchContainer.addView(searchView)
            searchContainer.addView(maskView)
            searchView?.setDebouncedClickListener {//防抖点击，避免快速点击导致弹出两个SearchStarFragment
                PingbackReporter.sendBlockShow("starlist", "block", "0", "searchbar")
                if (multiSelect) {
                    // Shows a toast with the parent's selected-star count and does not open the
                    // search page.
                    searchContainer.showToast("最多选择" + (parentFragment as StarMaterialsFragment).selectedStars.size.toString() + "个明星")
                    return@setDebouncedClickListener
                }
                // Search opens only once a star list has loaded; a null list makes the tap do
                // nothing.
                val starList = viewModel.stars ?: return@setDebouncedClickListener
                activity?.supportFragmentManager?.commit {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(android.R.id.content, SearchStarFragment().apply {
                            stars = starList.filterNotNull()
                            // A star picked on the search page is routed back to this fragment.
                            onStarSelected = RecommendStarClickHandler(this@StarListFragment)
                        })
                        .addToBackStack(MovieListFragment::class.java.simpleName)
                }

            }
            root.addView(searchContainer)
            recyclerView.layoutParams = (recyclerView.layoutParams as SmartRefreshLayout.LayoutParams).apply {
                // The 56dp top margin equals the search bar height, which keeps the first row out
                // from under it.
                topMargin = 56.dipToPx()//用于适配searchview
            }
            mHeadTextView.layoutParams = (mHeadTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Keeps the section header just below the search bar.
                topToBottom = searchContainer.id
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport("starlist", "22")
    }
}
