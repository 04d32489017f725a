/*
 * Shows the stars for one subject in a RecyclerView, with an index picker on the right and a
 * search bar above. onAttach must run first, because it takes the view model factory and the
 * shared procedure view model from the host activity. onCreateView adds the header text, picker
 * and search bar to the base layout. onActivityCreated wires the adapter, observes the list view
 * model and loads the subject from the arguments. Picking a star goes to starClickListener and
 * refreshes the picker's chosen letters. onStarsChanged writes the selection into the shared
 * oneClickInfo and then calls mMovieCallBack.
 */
package app.oneclick.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.dipToPx
import app.android.inflate
import app.android.toast
import app.analytics.PingbackReporter
import app.clip.widget.OrderPickerView
import com.iqiyi.fry.quick.widget.StarSearchView
import com.iqiyi.fry.repository.dorvavik.vo.Star
import app.settings.ViewModelFactory
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.android.setDebouncedClickListener

class StarListFragment: StarListener() {

    /**
     * Assigned in onAttach; the viewModels delegate is lazy, so viewModel must not be read before
     * onAttach has run.
     */
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: StarSearchListViewModel by viewModels { viewModelFactory }

    private var searchView: StarSearchView? = null

    /**
     * Mirrors the flag from onLoadingStateChanged; while it is true, a tap on the search bar shows
     * a toast instead of opening search.
     */
    private var isEditing: Boolean = false

    /**
     * Owned by the host activity and shared with it; onStarsChanged writes the current selection
     * into its oneClickInfo.
     */
    lateinit var mOneClickViewModel: JDOKProcedureViewModel

    var starClickListener: ((Star) -> Unit)? = null

    //导航相关
    private var orderPicker: OrderPickerView? = null

    internal lateinit var mHeadTextView: TextView

    /**
     * Must be set before onStarsChanged runs, since it is invoked without a check and reading an
     * unset lateinit throws.
     */
    lateinit var mMovieCallBack: () -> Unit

    //全局遮罩
    private var maskView: View? = null

    /**
     * Each tap reports a pingback with the row position and the star id, then goes through
     * notifyStarSelected.
     */
    val adapter: StarSearchAdapter = StarSearchAdapter { it, pos ->
        PingbackReporter.sendBlockShowWithDefaults(
            "starlist",
            "block",
            pos.toString(),
            "choose",
            r_tag = it.starId.toString()
        )
        notifyStarSelected(it)
    }

    /**
     * onRetry and onRefresh both reload from the subject_content_by_id argument; if the argument
     * is missing, nothing is loaded.
     */
    override fun onRetry() {
        val mixSubject: String? = arguments?.getString("subject_content_by_id")
        mixSubject?.let {
            viewModel.loadSub(it)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val mixSubject: String? = arguments?.getString("subject_content_by_id")
        mixSubject?.let {
            viewModel.loadSub(it)
        }
    }

    /**
     * Only under a ThemeStarFragment parent, takes the first character of each selected star's
     * pinyin name, skipping null or empty names, and marks those as chosen in the picker. For
     * example, selected names "liu" and "zhang" give chosen items "l" and "z".
     */
    fun notifyStarSelected(star: Star) {
        this@StarListFragment.starClickListener?.invoke(star)
        val parentFragment = parentFragment
        if (parentFragment is ThemeStarFragment) {
            parentFragment.getSelectedStars().mapNotNull {
                it.starNamePinyin.takeIf { name -> !name.isNullOrEmpty() }
            }.map {
                it[0].toString()
            }.let {
                orderPicker?.setChosenItem(it)
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        // A position of -1 from the picker means no matching row and is ignored; the offset call
        // with 0 aligns the row to the top edge rather than just bringing it into view.
        if (position != -1) {
            recyclerView.scrollToPosition(position)
            // The cast relies on the LinearLayoutManager set in onActivityCreated.
            val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            mLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Each emission replaces the adapter contents entirely, turns off preload and pull refresh,
     * and sets state 1; a null list leaves the rows cleared.
     */
    private val starItemsObserver = Observer<List<StarSearchAdapter.StarItem>?> {
        setPreloadEnabled(false)
        setRefreshEnabled(false)
        setState(1)
        adapter.clear(true)
        if (it != null)
            adapter.addAll(it, true)
    }

    /**
     * The emitted value is not read, so every loading emission, true or false, sets state 2.
     */
    private val loadingObserver = Observer<Boolean> {
        setState(2)
    }

    /**
     * Replaces all picker items with the latest index list; when the picker was never created,
     * neither call does anything.
     */
    private fun updateChosen(it: List<OrderPickerView.OrderItem>) {
        orderPicker?.clearItems()

        orderPicker?.let { picker ->
            picker.addItems(it)
        }
    }

    /**
     * Rebuilds the selection from scratch, filling each list in starList order, so index i in
     * themeNames, pictures and both comma lists refers to the same star. A null picture becomes an
     * empty string to keep the positions aligned. For example, stars with ids 3 and 7 in groups 1
     * and 2 give starId "3,7" and tag "1,2".
     */
    override fun onStarsChanged(starList: List<Star>) {
        val ids = ArrayList<Long>()
        val groupIds = ArrayList<String>()
        mOneClickViewModel.oneClickInfo.themeNames.clear()
        mOneClickViewModel.oneClickInfo.pictures.clear()
        starList.forEach {
            ids.add(it.starId)
            groupIds.add(it.groupId.toString())
            mOneClickViewModel.oneClickInfo.themeNames.add(it.starName)
            mOneClickViewModel.oneClickInfo.pictures.add(it.picture ?: "")
        }
        mOneClickViewModel.oneClickInfo.starId = ids.joinToString(",")
        mOneClickViewModel.oneClickInfo.tag = groupIds.joinToString(",")
        mMovieCallBack.invoke()
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        isEditing = isLoading
        // Editing dims the list with a half-transparent black background and shows the mask over
        // the search bar; finishing restores the opaque dark background and hides the mask. Both
        // branches redraw the whole adapter so each row picks up isEditing.
        if (isLoading) {//编辑状态
            recyclerView.setBackgroundColor(0x80000000.toInt())
            adapter.isEditing = isLoading
            adapter.notifyDataSetChanged()
            maskView?.visibility = View.VISIBLE
        } else {//完成状态
            recyclerView.setBackgroundColor(0xff121212.toInt())
            adapter.isEditing = isLoading
            adapter.notifyDataSetChanged()
            maskView?.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are tied to viewLifecycleOwner so they detach with the view; the first load is
        // started after they are registered, so its results reach starItemsObserver and the
        // picker.
        setState(1)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(HeadTextScrollListener(this))
        setState(0)
        viewModel.indexesLive.observe(viewLifecycleOwner, Observer { updateChosen(it) })
        viewModel.starItems.observe(viewLifecycleOwner, starItemsObserver)
        viewModel.isLoadingLive.observe(viewLifecycleOwner, loadingObserver)


        val mixSubject: String? = arguments?.getString("subject_content_by_id")
        mixSubject?.let {
            viewModel.loadSub(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not VideoEditingActivity2, which is the source of both
        // the factory and the shared view model.
        val activity: VideoEditingActivity2 = context as VideoEditingActivity2
        viewModelFactory = (activity.quickCreationComponent as app.di.AppComponent2.ViewComponentImpl).viewModelFactory
        mOneClickViewModel = activity.viewModel
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The cast requires the base layout's root to be a ConstraintLayout; the header, picker
        // and search group are all added to it.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ConstraintLayout
        mHeadTextView = rootView.inflate(R.layout.layout_star_search_partition, false) as TextView
        rootView.addView(mHeadTextView)
        mHeadTextView.visibility = View.INVISIBLE
        //明星组件
        context?.let {
            // The picker is pinned to the top, bottom and end of the root at 75dp wide; a
            // selection scrolls the list to the position the picker reports.
            val orderPicker = OrderPickerView(it)
            orderPicker.selectCallback = { position ->
                this@StarListFragment.scrollToPosition(position) }
            this@StarListFragment.orderPicker = orderPicker
            rootView.addView(orderPicker)
            val layoutParams = orderPicker.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = rootView.id
            layoutParams.width = dipToPx(75)
            layoutParams.bottomToBottom = rootView.id
            layoutParams.endToEnd = rootView.id
            orderPicker.layoutParams = layoutParams
            //添加搜索框
            val starSearchGroup = RelativeLayout(it)
            // A generated id is needed so the header text can be constrained below this group.
            starSearchGroup.id = View.generateViewId()
            // The mask is 56dp high, matching the list's top margin, and is added after the search
            // view, so it draws over it while editing.
            val starSearchMask = View(starSearchGroup.context)
            starSearchMask.setBackgroundColor(0x80000000.toInt())
            starSearchMask.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dipToPx(56)
            )
            starSearchMask.visibility = View.GONE
            maskView = starSearchMask
            val starSearchView = StarSearchView(it, starSearchGroup.context.getString(R.string.search_star_hint))
            starSearchView.cannotBeClick = true
            this@StarListFragment.searchView = starSearchView
            starSearchView.setBackgroundColor(0xff121212.toInt())
            starSearchView.id = View.generateViewId()
            starSearchView.setPadding(dipToPx(20), 0, dipToPx(5), 0)
            starSearchGroup.addView(starSearchView)
            starSearchGroup.addView(starSearchMask)

            // Clicks are debounced; while editing they only show a toast built from the
            // selected-star count, otherwise they open SearchStarFragment over the activity
            // content.
            searchView?.setDebouncedClickListener {
                PingbackReporter.sendBlockShowWithDefaults(
                    "starlist",
                    "block",
                    "0",
                    "searchbar"
                )

                if (isEditing) {
                    val selectStar = StringBuilder("最多选择").also {
                        // This cast requires the parent to be ThemeStarFragment and throws
                        // otherwise.
                        val themeStarFragment = parentFragment as ThemeStarFragment
                        it.append(themeStarFragment.getSelectedStars().size.toString())
                    }.append("个明星")

                    starSearchGroup.toast(selectStar.toString())
                } else {
                    val stars = viewModel.stars
                    val fm = activity?.supportFragmentManager
                    // Nothing opens while the star list has not loaded or the fragment has no
                    // activity.
                    if (stars != null && fm != null)
                        fm.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .let { ft ->
                                val onpictureclick = RecommendStarClickListener(this)
                                ft.add(
                                    android.R.id.content,
                                    SearchStarFragment().apply {
                                        // Null entries are dropped from the list, and a pick in
                                        // the search page is forwarded to a
                                        // RecommendStarClickListener built on this fragment.
                                        this.stars = stars.filterNotNull()
                                        this.onStarSelected = { star -> onpictureclick.invoke(star) }
                                    }
                                ).addToBackStack(MovieListFragment::class.java.simpleName)
                                ft.commit()
                            }
                }
            }

            rootView.addView(starSearchGroup)

            (recyclerView.layoutParams as SmartRefreshLayout.LayoutParams).apply {
                // Moves the list down by 56dp, the height of the mask over the search bar, so the
                // rows start below it.
                topMargin = dipToPx(56)
            }.let {
                recyclerView.layoutParams = it
            }

            (mHeadTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Places the header text directly under the search group, using the id generated
                // above.
                topToBottom = starSearchGroup.id
            }.let {
                mHeadTextView.layoutParams = it
            }
        }
        return rootView
    }

}
