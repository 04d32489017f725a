/*
 * Hosts the star-selection screen: a ViewPager2 of subject pages with tabs above it and a
 * selection bar below it. onAttach takes the view model from the host activity. createContentView
 * builds the views and slide animators. onViewCreated wires the pager, the tabs and the bar
 * callbacks, and 400 ms later it starts observing starsResult and launches StarListFetcher. The
 * first successful result creates one page per subject. Pages toggle stars into the bottom bar
 * through addStar and finish through sendSelectedStars, which hands the selection to the activity
 * as JSON.
 */
package app.dorvavik.starselect

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.PingbackReporter
import app.android.dpToPx
import app.android.postDelayedOnMainThread
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.dorvavik.stars.SelectedVideosProvider
import app.editor.GsonHolder
import app.feed.share.FragmentTabAdapter
import app.feed.share.TitleBarFragment
import app.model.params.UpdateData
import app.obravex.viewmodel.ObraVexSelectViewModel
import app.obravex.viewmodel.StarListFetcher
import app.oneclick.edit.StarListener
import app.ui.binding.MusicChooseBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar
import com.iqiyi.jiandan.R
import kotlinx.coroutines.launch

class StarMaterialsFragment : TitleBarFragment(), SelectedVideosProvider {

    /**
     * Clearing subjectStars lets the next SUCCESS pass the isEmpty check in handleStarsResult
     * before the fetch is relaunched.
     */
    override fun onRetry() {
        subjectStars.clear()
        viewModel.viewModelScope.launch(block = StarListFetcher(viewModel))
    }

    private lateinit var viewModel: ObraVexSelectViewModel

    /**
     * 0 means no filter; a positive value limits the pages to that one subject.
     */
    private var subjectId: Int = 0
    /**
     * Index-aligned with pager positions: configureTab and the page-change callback index into it.
     */
    private val subjectStars = mutableListOf<SubjectStar>()
    lateinit var tabLayout: TabLayout
    private lateinit var starTabAdapter: StarPagerAdapter
    lateinit var binding: MusicChooseBinding

    /**
     * Created in createContentView and cancelled in onDestroyView.
     */
    private var enterAnimator: ObjectAnimator? = null
    private var exitAnimator: ObjectAnimator? = null
    private var bottomShowAnimator: ObjectAnimator? = null
    private var bottomHideAnimator: ObjectAnimator? = null

    /**
     * Read live from the bottom view, so binding must already be inflated.
     */
    val selectedStars: List<Star>
        get() = binding.selectBottomView.stars

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MusicChooseBinding.inflate(inflater, container, false)
        // readyCount is set again from maxStarSize in the delayed block of onViewCreated.
        viewModel.selectBean?.let {
            binding.selectBottomView.configData.readyCount = it.maxStarSize
        }

        // The pager slides 45 dp, and the bar slides 100 dp. The show animator has no duration
        // set, so it keeps ObjectAnimator's default of 300 ms, while the others run 200 ms.
        enterAnimator = ObjectAnimator.ofFloat(binding.vPager2, "translationY", dpToPx(45f), 0f)
        enterAnimator?.duration = 200
        exitAnimator = ObjectAnimator.ofFloat(binding.vPager2, "translationY", 0f, dpToPx(45f))
        exitAnimator?.duration = 200
        exitAnimator?.addListener(TabAnimatorListener(this))
        bottomShowAnimator =
            ObjectAnimator.ofFloat(binding.selectBottomView, "translationY", dpToPx(100f), 0f)
        bottomHideAnimator =
            ObjectAnimator.ofFloat(binding.selectBottomView, "translationY", 0f, dpToPx(100f))
        bottomHideAnimator?.duration = 200
        return binding.rootView
    }

    /**
     * Serializes the same list that sendSelectedStars returns to the activity.
     */
    override fun getSelectedVideosJson(): String {
        return GsonHolder.mGson.toJson(selectedStars)
    }

    override fun createHeaderView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val headerView = layoutInflater
            .inflate(
                R.layout.fragment_quick_creation_step_3_toptab, parent, false
            )
        // tabLayout is first assigned here and later read by onViewCreated and handleStarsResult.
        tabLayout = headerView.findViewById(R.id.mTab)
        val titleBar = headerView.findViewById<JDTitleBar>(R.id.mTitleBar)
        titleBar.setBackgroundResource(R.color.background_dark_5)
        titleBar.mTitleTextView.setTextColor(
            ContextCompat.getColor(
                layoutInflater.context, R.color.white
            )
        )
        // The bar is hidden but is still configured and registered through setTitleBar, and
        // onViewCreated sets its title and color.
        titleBar.visibility = View.GONE
        titleBar.mTitleTextView.setTypeface(null, Typeface.BOLD)
        titleBar.setLeftButtonIcon(R.drawable.edit_icon_back)
        titleBar.setOnTitleBarClickListener(this)
        setTitleBar(titleBar)
        return headerView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a ObraVexMaterialSelectActivity can host this; any other host throws here.
        // viewModel must be set before createContentView reads it.
        viewModel = (context as ObraVexMaterialSelectActivity).viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both leave 0, which means all subjects are shown.
        subjectId = arguments?.getInt("subject_id", 0) ?: 0
    }

    override fun onDestroyView() {
        // All four animators are stopped so none runs on views being torn down. Clearing
        // subjectStars lets a later SUCCESS rebuild the pages.
        exitAnimator?.cancel()
        bottomHideAnimator?.cancel()
        enterAnimator?.cancel()
        bottomShowAnimator?.cancel()
        subjectStars.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootBackground(R.color.background_dark_5)
        setPreloadEnabled(false)
        setRefreshEnabled(false)
        titleBar.setTitle(R.string.choose_a_movie_star)
        titleBar.setBackgroundColor(0xFF1E1E1E.toInt())
        tabLayout.setBackgroundColor(0xFF121212.toInt())
        tabLayout.setTabIndicatorFullWidth(false)
        val window = activity?.window
        window?.statusBarColor = 0xFF121212.toInt()
        binding.vPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Uses the child fragment manager and this fragment's lifecycle, so the pages live inside
        // this fragment.
        starTabAdapter = StarPagerAdapter(childFragmentManager, lifecycle)
        binding.vPager2.adapter = starTabAdapter
        // configureTab indexes subjectStars by position, so tabs rely on the adapter never holding
        // more pages than subjectStars.
        TabLayoutMediator(tabLayout, binding.vPager2) { tab: TabLayout.Tab, pos: Int ->
            configureTab(tab, pos)

        }.attach()
        setState(0)
        binding.vPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The bound check keeps early page events, fired before subjectStars is filled,
                // from indexing out of range. Type 0 reports "starlist"; type 1 reports
                // "programtopicstar" with rpage "22".
                if (position < subjectStars.size) {
                    when (subjectStars[position].subjectType) {
                        0 ->
                            PingbackReporter.sendActionReport(
                                rseat = "starlist",
                                relativeStar = viewModel.contentTypeName
                            )
                        1 ->
                            PingbackReporter.sendActionReport(
                                rseat = "programtopicstar",
                                rpage = "22",
                                relativeStar = viewModel.contentTypeName
                            )
                    }
                }
            }
        })


        // Starts the bar 100 dp down, which matches the start value of bottomShowAnimator.
        binding.selectBottomView.translationY = dpToPx(100f)
        binding.selectBottomView.hideCallBack = {
            hideBottomView()
        }
        binding.selectBottomView.showCallBack = {
            showBottomView()
        }
        // action true becomes updateType 0 and false becomes 1, posted to pagedLive for the pages
        // to consume.
        binding.selectBottomView.dataUpdateCallback = { id, action ->
            val updateType = if (action) 0 else 1
            viewModel.pagedLive.value = UpdateData(id, updateType, null)
        }
        // Every page is cast to StarListener, so each page fragment must implement it or this
        // throws ClassCastException.
        binding.selectBottomView.readyCallback = {
            viewModel.hasPendingSelection = true
            for (i in 0 until starTabAdapter.itemCount) {
                (starTabAdapter.getFragment(i) as StarListener).onLoadingStateChanged(it)
            }
        }
        // Builds a fresh OneClickVO from the chosen stars. An empty list leaves coverUrl at its
        // default. Only the page currently shown gets onStarsChanged.
        binding.selectBottomView.setNextStepClick({
            viewModel.oneClick = OneClickVO()
            viewModel.oneClick.stars.addAll(it)
            if (viewModel.oneClick.stars.isNotEmpty()) {
                viewModel.oneClick.coverUrl = viewModel.oneClick.stars[0].picture
            }
            (starTabAdapter.getFragment(binding.vPager2.currentItem) as StarListener).onStarsChanged(
                it
            )
        })
        // The delay can outlive the view, so the null check skips the setup if the view is already
        // gone. Observing with viewLifecycleOwner ties updates to the view's lifetime. Stars
        // preselected in selectBean go through addStar into the bottom bar.
        postDelayedOnMainThread(400) {
            if (this@StarMaterialsFragment.view == null) return@postDelayedOnMainThread
            viewModel.starsResult.observe(viewLifecycleOwner) { resource: Resource<List<SubjectStar>> ->
                handleStarsResult(
                    resource
                )
            }
            viewModel.viewModelScope.launch(block = StarListFetcher(viewModel))
            viewModel.selectBean?.let {
                it.starList?.forEach { newStar ->
                    addStar(newStar)
                }
                binding.selectBottomView.configData.readyCount = it.maxStarSize
            }
        }
    }

    /**
     * Acts only on SUCCESS, and only while subjectStars is empty, so later emissions are ignored
     * until onRetry or onDestroyView clears the list.
     */
    private fun handleStarsResult(resource: Resource<List<SubjectStar>>) {
        @Suppress("UNCHECKED_CAST")
        when (resource.status) {
            LoadStatus.SUCCESS -> {
                if (subjectStars.isEmpty()) {
                    setState(1)
                    val result = (resource.data as List<SubjectStar>).filter { it.subjectType == 0 || it.subjectType == 1 }
                    // subjectStars is empty at this point, so this only returns when result is
                    // empty too. In that case no pages are added, but setState(1) has already run.
                    if (subjectStars == result) {
                        return
                    }
                    subjectStars.clear()
                    // With subjectId 7 and result ids [3, 7, 9], one page for 7 is added and the
                    // tabs are hidden. With subjectId 5 nothing matches, so the fallback below
                    // adds all three pages and shows the tabs.
                    for (star in result) {
                        if (subjectId > 0) {
                            if (star.subjectId == subjectId) {
                                subjectStars.add(star)
                                break
                            }
                        } else {
                            subjectStars.add(star)
                        }
                    }
                    if (subjectStars.size <= 0) {
                        subjectStars.addAll(result)
                    }
                    tabLayout.visibility = if (subjectStars.size > 1) View.VISIBLE else View.GONE
                    // Keeps every page alive. Size is at least 1 here, because an empty result
                    // already returned, so ViewPager2 accepts the limit.
                    binding.vPager2.offscreenPageLimit = subjectStars.size
                    for (s in subjectStars) {
                        // Only types 0 and 1 are kept in result, so each entry adds a page.
                        when (s.subjectType) {
                            0 -> {
                                val id = s.subjectId.toString()
                                val fragment = StarListFragment()
                                // Picks toggle into the bottom bar. The movie callback records
                                // this subject's id in oneClick, then returns the selection.
                                fragment.starSelectCallback = {
                                    addStar(it)
                                }
                                fragment.mMovieCallBack = {
                                    viewModel.oneClick.subjectId = s.subjectId.toString()
                                    sendSelectedStars()
                                }
                                val bundle = Bundle()
                                bundle.putString("subject_content_by_id", id)
                                fragment.arguments = bundle
                                starTabAdapter.addFragment(fragment, true)
                            }
                            1 -> {
                                // The type-1 page gets the same two callbacks as a type-0 page:
                                // finish with this subject's id, and toggle a star.
                                starTabAdapter.addFragment(
                                    SubjectMaterialFragment.newInstance(
                                        s.subjectId.toString(), s.name,
                                        { viewModel.oneClick.subjectId = s.subjectId.toString(); sendSelectedStars() },
                                        { star -> addStar(star) }, null, true, false
                                    ), true
                                )
                            }
                            else -> {
                            }
                        }
                    }
                    // One notify after all pages are added, so the pager and the mediator see the
                    // full list at once.
                    starTabAdapter.notifyDataSetChanged()
                }
            }

            else -> {}
        }
    }

    /**
     * Returns result code 0 with the JSON; the host must be ObraVexMaterialSelectActivity or the
     * cast throws.
     */
    private fun sendSelectedStars() {
        val json = GsonHolder.mGson.toJson(selectedStars)
        (activity as ObraVexMaterialSelectActivity).returnResult(0, json)
    }

    private fun addStar(star: Star) {
        // All page selections funnel through here, so the bottom view is the single holder of
        // chosen stars.
        binding.selectBottomView.toggleStar(star)
    }

    private fun configureTab(tab: TabLayout.Tab, pos: Int) {
        val starName = subjectStars[pos].name
        tab.text = starName
    }

    /**
     * Paired with showBottomView: hiding refreshes the bar and sets loadingState false, while
     * showing sets it true.
     */
    private fun hideBottomView() {
        binding.selectBottomView.visibility = View.GONE
        bottomHideAnimator?.cancel()
        bottomHideAnimator?.start()
        binding.selectBottomView.refresh()
        viewModel.loadingState.value = false
    }

    private fun showBottomView() {
        binding.selectBottomView.visibility = View.VISIBLE
        bottomShowAnimator?.cancel()
        bottomShowAnimator?.start()
        viewModel.loadingState.value = true
    }

    /**
     * Adds no members; addFragment, getFragment and itemCount come from FragmentTabAdapter.
     */
    class StarPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentTabAdapter(fm, lifecycle)
}
