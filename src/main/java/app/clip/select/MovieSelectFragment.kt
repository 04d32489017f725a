/*
 * Lets the user pick one production from a list, in a layout built in code: a search bar that
 * opens StarSearchFragment over the activity, a RecyclerView fed by PlotListViewModel, a side
 * OrderPickerView that scrolls the list, and a bottom bar that slides in and out. onAttach has to
 * run first, because it fetches the view-model factory and the host's one-click view model that
 * every later callback uses. createContentView builds the views, onViewCreated wires the bottom
 * bar and its animators, and onActivityCreated attaches the adapter and observers and then asks
 * for the list. From the bottom bar, the user either passes the selected item to
 * SyntheticPlotFragment or opens the media picker, whose result fills selectedClips before
 * PlotNavigateToEdit runs on the IO dispatcher.
 */
package app.clip.select

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.android.dpToPx
import app.android.postDelayedOnMainThread
import app.feed.share.BaseFragment
import app.clip.music.adapter.RelationCancelAdapter
import app.clip.widget.OrderPickerView
import app.clip.widget.PlotSelectBottomView
import app.dorvavik.stars.StarSearchFragment
import app.di.AppComponent2
import app.helpers.Helpers
import app.obravex.viewmodel.ObraVexOneClickViewModel
import app.oneclick.edit.MaterialMovieAdapter
import app.obravex.viewmodel.PlotListViewModel
import app.settings.ViewModelFactory
import common.view.ViewUtils2
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.fry.mediapicker.data.PlotOneKeyReqData
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.quick.ObraVexActivity
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.widget.StarSearchView
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.picker.data.MediaPickerReqData
import app.android.setDebouncedClickListener

/**
 * Must be hosted by ObraVexActivity. onAttach casts the context to it, and the next-step and
 * search flows reach back into it.
 */
class MovieSelectFragment : BaseFragment() {

    /**
     * Inflated in createContentView, constrained to sit just under the search bar, and left
     * invisible there. It is lateinit, so reading it before createContentView throws.
     */
    lateinit var headTextView: TextView
    private var searchMask: View? = null
    /**
     * Kept only as a reference. Its click opens the search fragment.
     */
    private var searchView: StarSearchView? = null
    /**
     * Created in onActivityCreated. Its selectedItem is the single current choice, which
     * onMovieSelected toggles and the next-step click reads.
     */
    lateinit var movieAdapter: RelationCancelAdapter
    /**
     * Sits on the right edge. Its items come from indexLiveView, and picking one scrolls the list
     * to that index.
     */
    private var sideSelector: OrderPickerView? = null

    /**
     * The viewModels delegate below is lazy, so it reads this field only on first access, which
     * comes after onAttach has set it.
     */
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * The host activity's view model, shared with it. Every pingback here takes its content type
     * name from it.
     */
    lateinit var oneClickViewModel: ObraVexOneClickViewModel
    private val viewModel: PlotListViewModel by viewModels { viewModelFactory }
    @JvmField
    var bottomBar: PlotSelectBottomView? = null

    /**
     * Replaced on each successful media-picker result, just before PlotNavigateToEdit is launched
     * with this fragment.
     */
    var selectedClips: ArrayList<VideoClipVO> = ArrayList()

    /**
     * Both animators move bottomBar's translationY between 88dp (hidden, the bar's full height)
     * and 0. They are built in onViewCreated.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as ObraVexActivity
        // This cast throws if the host's component is not a ViewComponentImpl.
        val appComponent = (activity.quickCreationComponent as AppComponent2.ViewComponentImpl).appComponent
        viewModelFactory = appComponent.viewModelFactory2.get()
        oneClickViewModel = activity.viewModel
    }

    override fun onDestroyView() {
        // Stops any slide still running when the view goes away. Cancelling the hide animator also
        // fires its end action, so the bar is set to GONE unless the show slide is still running.
        hideAnimator?.cancel()
        showAnimator?.cancel()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport("starsdramaworks", contentType = oneClickViewModel.getContentTypeName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseBinding.titleLayout.setBackgroundResource(R.color.background_dark_5)
        baseBinding.contentLayout.setBackgroundResource(R.color.background_dark_5)
        baseBinding.loadingLayout.setBackgroundResource(R.color.background_dark_5)
        baseBinding.errorLayout.setBackgroundResource(R.color.background_dark_5)
        bottomBar?.apply {

            // Starts pushed down by its full 88dp height, which is the same value showAnimator
            // starts from.
            translationY = dpToPx(88f).toFloat()
            setHideCallBack {
                // Cancelling first makes a repeated hide restart from 0. The list then loses the
                // bottom padding it kept clear for the bar.
                hideAnimator?.cancel()
                hideAnimator?.start()
                recyclerView.setPadding(0, 0, 0, 0)
            }

            setShowCallBack {
                // The bar is made visible before sliding in. The 88dp padding keeps the last rows
                // from sitting under the bar.
                visibility = View.VISIBLE
                showAnimator?.cancel()
                showAnimator?.start()
                recyclerView.setPadding(0, 0, 0, dipToPx(88))
            }

            setReadyCallback {

            }

            setDataUpdateCallback {

            }

            setNextStepClickListener {
                // The pingback is sent even when nothing is selected. Only a non-null selection
                // moves on, passed to SyntheticPlotFragment under "plot_data_key".
                PingbackReporter.sendBlockShowWithDefaults("starsdramaworks", "block", "0", "confirm", contentType = oneClickViewModel.getContentTypeName())
                val selected = movieAdapter.selectedItem
                if (selected == null) {
                    ViewUtils2.showToast(this, "请选择一个作品")
                } else {
                    (activity as ObraVexActivity).addFragment(SyntheticPlotFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("plot_data_key", selected)
                        }
                    })
                }
            }

            // When pmc is null, nothing but the pingback happens.
            setSelectMediasClickListener { pmc ->
                PingbackReporter.sendBlockShowWithDefaults("starsdramaworks", "bar", "0", "choosefirst", contentType = oneClickViewModel.getContentTypeName())


                pmc?.let {
                    this@MovieSelectFragment.context?.let {
                        val intent = Intent(it, MediaPickerSelectActivity::class.java)
                        // The tip and the next button's text; every other field keeps its default
                        // (mask bits all set but reqType's, bottomSelectDesc's and bottomNextTip's).
                        val data = MediaPickerReqData(
                            13, false, null, false, null, 0L, null, null, null,
                            requireContext().getString(R.string.select_bottom_tip_media_library),
                            "去成片", null, false, null, 0L, false, false, 0x1FFFF and 0x601.inv())
                        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", data)
                        // The single production is wrapped as a one-element EpisodeVO list for
                        // PlotOneKeyReqData.
                        val arrayList = ArrayList<EpisodeVO>()
                        val vo = EpisodeVO.fromRelationProductions(pmc)
                        arrayList.add(vo)
                        val plotData = PlotOneKeyReqData(arrayList)
                        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_plot_one_key_req_data_key", plotData)

                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult under request code 1000.
                        this@MovieSelectFragment.startActivityForResult(intent, 1000)
                    }
                    // Runs right after the start, so the picker enters and leaves from the bottom.
                    requireActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom)
                }
            }
        }

        bottomBar?.let { bar ->
            fun animator(property: String, vararg values: Float) = ObjectAnimator.ofFloat(bar, property, *values)
            // Slides in from 88dp to 0 with ObjectAnimator's default 300 ms duration.
            showAnimator = animator("translationY", dpToPx(88f).toFloat(), 0f)
            // Slides out from 0 to 88dp in 200 ms.
            hideAnimator = animator("translationY", 0f, dpToPx(88f).toFloat()).apply {
                duration = 200
                // The bar goes GONE once it has slid out, unless a show has started meanwhile.
                doOnEnd { if (showAnimator?.isRunning != true) bar.visibility = View.GONE }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val layout = ConstraintLayout(requireContext())
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Inflated without attaching, then added by hand so that ConstraintLayout params can be
        // set later.
        headTextView = ViewUtils2.inflate(layout, R.layout.layout_star_search_partition, false) as TextView
        layout.addView(headTextView)
        headTextView.visibility = View.INVISIBLE

        // Without a context, only the header text view gets added. The search bar, list, side
        // picker and bottom bar are all built inside this block.
        this@MovieSelectFragment.context?.let { ctx ->
            val searchBar = RelativeLayout(ctx).apply {
                // A generated id is needed because the list and the header text view constrain
                // their tops to this view by id.
                id = View.generateViewId()

                // A translucent black strip, 56dp tall and hidden. It is added after searchView,
                // so when shown it draws over it.
                val searchMask = View(context).apply {
                    setBackgroundColor(0x80000000.toInt())
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dipToPx(56))
                    visibility = View.GONE
                }
                this@MovieSelectFragment.searchMask = searchMask
                val searchView = StarSearchView(ctx, context.getString(R.string.search_movie_hint)).apply {
                    cannotBeClick = true
                    setBackgroundColor(0xff121212.toInt())
                    id = View.generateViewId()
                    setPadding(dipToPx(20), 0, dipToPx(5), 0)
                }
                this@MovieSelectFragment.searchView = searchView
                addView(searchView)
                addView(searchMask)
                // Debounced against repeat taps. It sends a pingback, then adds StarSearchFragment
                // over android.R.id.content with the matched-productions data and a
                // ProductionSelectionUpdater that wraps this fragment.
                searchView.setDebouncedClickListener {

                    PingbackReporter.sendBlockShowWithDefaults("starsdramaworks", "block", "0", "search", contentType = oneClickViewModel.getContentTypeName())

                    // Nothing opens if the fragment is already detached from its activity.
                    activity?.let {
                        it.supportFragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            val fragment = StarSearchFragment.newInstance(
                                viewModel.matchedProductionsView,
                                ProductionSelectionUpdater(this@MovieSelectFragment),
                                oneClickViewModel.getContentTypeName())
                            val added = add(android.R.id.content, fragment)
                            // The transaction is handed to Helpers.commitBackStack together with
                            // the search fragment's class, instead of being committed here.
                            Helpers.commitBackStack(StarSearchFragment::class.java, added, this)
                        }
                    }
                }
            }
            layout.addView(searchBar)

            recyclerView = RecyclerView(inflater.context)
            // A height of 0 with top and bottom constraints makes the list fill the space between
            // the search bar and the bottom of the parent.
            layout.addView(recyclerView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = searchBar.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            })

            val selector = OrderPickerView(ctx)
            selector.selectCallback = { index ->
                scrollToPosition(index)
            }
            sideSelector = selector
            // 75dp wide, pinned to the top, bottom and end of the parent, so it runs down the
            // right edge over the list.
            layout.addView(selector, ConstraintLayout.LayoutParams(dipToPx(75), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                width = dipToPx(75)
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            })
            // Horizontally, the touch band spans 45dp to 75dp, which makes it 30dp wide.
            sideSelector!!.touchRect = Rect(dipToPx(45), 0, dipToPx(75), 10000)

            (headTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = searchBar.id
                // Reassigning layoutParams applies the new top constraint.
                headTextView.layoutParams = this
            }

            // 88dp tall, pinned to the bottom, and GONE until the show callback runs.
            bottomBar = PlotSelectBottomView(requireContext()).apply {
                setBackgroundColor(Color.parseColor("#1d1e1f"))
                visibility = View.GONE
                layout.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(88)).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                })
            }
        }
        return layout
    }

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This cast throws if the base header is not a JDTitleBar.
        return (super.createHeaderView(inflater, container, savedInstanceState) as JDTitleBar).apply {
            setTitle(R.string.choose_a_video)

            // The 44dp height is applied now if the bar is already attached, otherwise on its
            // first attachment. The listener removes itself, so later attachments leave the height
            // alone.
            if (isAttachedToWindow) {
                layoutParams = layoutParams.apply {
                    height = dipToPx(44)
                }
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        removeOnAttachStateChangeListener(this)
                        layoutParams = layoutParams.apply {
                            height = dipToPx(44)
                        }
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                    }
                })
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setState(1)
        // Clicks and cancels are routed back into this fragment through the two action objects.
        movieAdapter = RelationCancelAdapter(ProductionClickAction(this@MovieSelectFragment), ProductionCancelAction(this@MovieSelectFragment))
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // No item animator, so the full notifyDataSetChanged redraws on each selection change
            // happen without change animations.
            itemAnimator = null
            adapter = movieAdapter
            addOnScrollListener(HeaderScrollListener(this@MovieSelectFragment))
        }
        setState(0)

        // All four observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed. The list rows, side picker items, error state and bottom padding each follow
        // their own LiveData.
        viewModel.indexLiveView.observe(this@MovieSelectFragment.viewLifecycleOwner, this@MovieSelectFragment::updateSelectableMovies)
        viewModel.clipsLiveView.observe(this@MovieSelectFragment.viewLifecycleOwner, this@MovieSelectFragment::onMoviesLoaded)
        viewModel.loadingFlagView.observe(this@MovieSelectFragment.viewLifecycleOwner, this@MovieSelectFragment::onLoadingFlagChanged)

        viewModel.loadingLive.observe(this@MovieSelectFragment.viewLifecycleOwner, this@MovieSelectFragment::updatePadding)


        // The first load waits 300 ms. onRetry reloads straight away.
        postDelayedOnMainThread(300L) { viewModel.getProductionList() }
    }

    fun scrollToPosition(i: Int) {
        // An index of -1 means nothing to scroll to. scrollToPositionWithOffset with an offset of
        // 0 puts the item at the very top, not merely somewhere on screen.
        if (i != -1) {
            recyclerView.scrollToPosition(i)
            val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            mLayoutManager.scrollToPositionWithOffset(i, 0)

        }
    }

    override fun onRetry() {
        viewModel.getProductionList()
    }

    private fun onLoadingFlagChanged(loading: Boolean) {
        // Only the end of loading is handled. A true value changes nothing.
        if (!loading) {
            setState(2)
        }
    }

    private fun onMoviesLoaded(list: List<MaterialMovieAdapter.MaterialMovieInfo>) {
        // Replaces the whole list. Existing rows are cleared before the new ones are added.
        setRefreshEnabled(false)
        setState(1)
        movieAdapter.clear(true)
        movieAdapter.addAll(list, true)
    }

    private fun updatePadding(loadingState: Boolean) {
        // While loadingState is true, the list keeps 88dp free at the bottom, matching the bar's
        // height.
        recyclerView.updatePadding(0, 0, 0, if (loadingState) dipToPx(88) else 0)
    }

    private fun updateSelectableMovies(movies: List<OrderPickerView.OrderItem>){
        sideSelector?.clearItems()
        sideSelector?.addItems(movies)
    }

    /**
     * Tapping toggles the single selection, and the bottom bar is told first either way. Example:
     * tap A, and A becomes selected. Tap B, and A is cleared while B is selected. Tap B again, and
     * itemCancelCallback runs and nothing stays selected.
     */
    fun onMovieSelected(selectedEntity: RelationProductions) {
        bottomBar?.updateSelection(selectedEntity)
        val adapter = movieAdapter
        if (adapter.selectedItem != selectedEntity) {
            adapter.selectedItem?.selected = false
            selectedEntity.selected = true
            adapter.selectedItem = selectedEntity
            // Redraws everything, because both the old and the new row change.
            adapter.notifyDataSetChanged()
        } else {
            adapter.itemCancelCallback(selectedEntity)
            adapter.selectedItem = null
            selectedEntity.selected = false
            adapter.notifyDataSetChanged()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1000 is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                // If the extra is missing, selectedClips ends up empty, but navigation is still
                // launched.
                val clipsResult: ArrayList<Item>? = data?.extras?.getParcelableArrayList("key_param_materials")

                selectedClips.clear()
                clipsResult?.forEach {
                    // Each Item's extra must be a VideoClipVO or this cast throws. The picked
                    // file's localPath is written onto that same object.
                    val vo = it.extra as VideoClipVO
                    vo.localPath = it.localPath
                    selectedClips.add(vo)
                }

                // Runs on the IO dispatcher within lifecycleScope, so it is cancelled if the
                // fragment is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    PlotNavigateToEdit(this@MovieSelectFragment).invokeSuspend()
                }
            }
        }
    }
}
