/*
 * Lets the user pick a music material inside ObraVexMaterialSelectActivity, using that activity's
 * view model as the data source. After the view is built, a delayed request loads the music
 * categories. Each changed successful result refills both the fragment's category list and the
 * pager adapter's copy, and TabLayoutMediator rebuilds the tabs from the fragment's list. Each
 * category page is a list fragment that receives the ids read from the arguments. When the view
 * model publishes a chosen material, it is serialized to JSON and returned to the activity with
 * result code 2.
 */
package com.studio.app.oneclick.music

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.kit.util.getBundleString
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.jiandan.R
import app.feed.share.TitleBarFragment
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.oneclick.edit.OneClickMusicListFragment
import app.oneclick.edit.OneClickMusicListFragment2
import app.obravex.viewmodel.ObraVexSelectViewModel
import app.clip.widget.MusicHistoryTabView
import app.editor.GsonHolder
import app.analytics.PingbackReporter
import app.ui.binding.MusicChooseBinding
import common.util.tabSelectedListener
import java.util.LinkedList
import app.android.postDelayedOnMainThread

class MusicMaterialsFragment : TitleBarFragment() {
    private lateinit var viewModel: ObraVexSelectViewModel
    /**
     * These ids are read from the arguments in onCreate and are null when absent. They are passed
     * unchanged to every page fragment the adapter creates.
     */
    private var videoId: String? = null
    private var starId: String? = null
    private var groupId: String? = null
    private var subjectId: String? = null
    private var collectionIds: String? = null
    /**
     * This is the custom view of the history tab. It stays null until a loaded category list
     * contains that tab, and the selection listener then toggles its selected state.
     */
    private var historyTabView: MusicHistoryTabView? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only attachable to ObraVexMaterialSelectActivity; any other host throws
        // ClassCastException. The view model is the activity's, so its state outlives this
        // fragment's view.
        viewModel = (context as ObraVexMaterialSelectActivity).viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationType(0)
        videoId = arguments?.getBundleString("com.iqiyi.fry.quick.MusicFragment.VIDEO_ID")
        starId = arguments?.getBundleString("com.iqiyi.fry.quick.MusicFragment.STAR_ID")
        groupId = arguments?.getBundleString("com.iqiyi.fry.quick.MusicFragment.GROUP_ID")
        subjectId = arguments?.getBundleString("com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID")
        collectionIds = arguments?.getBundleString("com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS")
    }

    override fun onRetry() {
        viewModel.getMusicCategories()
    }

    override fun onResume() {
        super.onResume()
        // runCatching swallows any exception from reading the view model or sending the report, so
        // resuming is never stopped by the analytics call.
        runCatching {
            val contextType = viewModel.getContentTypeName()
            val keyword = viewModel.searchKeyword
            PingbackReporter.sendActionReport(
                action = "starsmusic",
                contextType = contextType,
                searchKeyword = keyword
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the category data held by the activity's view model once this view is gone.
        viewModel.categoriesLive.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootBackground(R.color.background_dark_5)
        setPreloadEnabled(false)

        setRefreshEnabled(false)

        activity?.window?.statusBarColor = 0xFF121212.toInt()
        titleBar.setBackgroundColor(0xFF121212.toInt())
        tabLayout.setBackgroundColor(0xFF121212.toInt())
        titleBar.setTitle(R.string.choose_a_music)

        binding.vPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter uses this fragment's child fragment manager and lifecycle, so every page
        // fragment is a child of this fragment.
        tabAdapter = MusicTabAdapter(childFragmentManager, this@MusicMaterialsFragment.lifecycle)
        binding.vPager2.adapter = tabAdapter

        // Tab titles are read from musicCategories, not from the adapter's list. The two lists
        // must therefore hold the same items whenever the adapter notifies, and
        // handleCategoriesState fills musicCategories before that notify happens.
        TabLayoutMediator(tabLayout, binding.vPager2) { tab, position ->
            tab.text = musicCategories[position].name
        }.attach()

        // Marks the history tab view as selected only while its own tab is the selected one. The
        // listener does nothing while historyTabView is null.
        tabLayout.addOnTabSelectedListener(tabSelectedListener(onSelected = { tab ->
            historyTabView?.isSelected = tab?.customView === historyTabView
        }))

        viewModel.categoriesResult.observe(viewLifecycleOwner) {
            handleCategoriesState(it)
        }

        viewModel.materialResult.observe(viewLifecycleOwner) {
            onMaterialSelected(it)
        }

        // The first category load waits 400 ms after the view is created, while onRetry sends the
        // same request with no delay.
        postDelayedOnMainThread(400) {
            viewModel.getMusicCategories()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding and tabLayout are lateinit and are read in onViewCreated. createContentView and
        // createHeaderView must therefore run first, or that access throws
        // UninitializedPropertyAccessException.
        binding = MusicChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_quick_creation_step_3_toptab, container, false)
        tabLayout = view.findViewById(R.id.mTab)
        view.findViewById<JDTitleBar>(R.id.mTitleBar).apply {
            setBackgroundResource(R.color.background_dark_5)
            mTitleTextView.setTextColor(ContextCompat.getColor(inflater.context, R.color.white))
            mTitleTextView.setTypeface(null, Typeface.BOLD)
            setLeftButtonIcon(R.drawable.edit_icon_back)
            setOnTitleBarClickListener(this@MusicMaterialsFragment)
            // The bar is registered with the base class, and titleBar is then hidden, so the
            // header shows only the tab strip.
            setTitleBar(this)
            titleBar.visibility = View.GONE
        }
        return view
    }

    private fun handleCategoriesState(it: Resource<List<MusicCategoryVO>>?) {
        it ?: return
        when (it.status) {
            LoadStatus.SUCCESS -> {
                setState(1)
                val newList = it.data!!
                // List equality is element-wise, so an identical reload that the adapter already
                // shows leaves tabs and pages untouched. An empty list equal to the empty starting
                // list also returns here, so the size below is at least 1.
                if (musicCategories == newList && tabAdapter.categories == newList) {
                    return
                }
                musicCategories.clear()
                musicCategories.addAll(newList)
                // Every page is kept alive off screen; with three categories, for example, the
                // limit is 3.
                binding.vPager2.offscreenPageLimit = musicCategories.size
                // The adapter is emptied and notified before it is refilled, so the mediator first
                // drops all tabs. The second notify then rebuilds the tabs from the new list,
                // which means getTabAt below sees the new tabs.
                tabAdapter.categories.clear()
                tabAdapter.notifyDataSetChanged()
                tabAdapter.categories.addAll(musicCategories)
                tabAdapter.notifyDataSetChanged()
                // The history category gets its own tab view; the pager then moves to the page after it
                var i = 0
                // i is incremented inside the condition, so in the body i-1 is the current index
                // and i is the next page. For example, a match at index 2 sets the current item to
                // 3.
                while (i++ < musicCategories.size) {
                    if (musicCategories[i-1].name == "历史") {
                        context?.let {
                            historyTabView = MusicHistoryTabView(it)
                            tabLayout.getTabAt(i-1)?.also { tab ->
                                tab.customView = historyTabView
                            }
                        }
                        if (musicCategories.size > i-1) {
                            binding.vPager2.currentItem = i
                        }
                    }
                }
            }
            else -> {
                // Any status other than SUCCESS moves to state 2, and the existing tabs are left
                // as they are.
                setState(2)
            }
        }
    }

    private fun onMaterialSelected(it: MusicMaterialVO) {
        // The material is turned into JSON with Gson and handed back through the host activity
        // with result code 2.
        val model = GsonHolder.GsonUtils.gson.toJson(it)
        (activity as ObraVexMaterialSelectActivity).returnResult(2, model)
    }

    private lateinit var tabAdapter: MusicTabAdapter

    private lateinit var binding: MusicChooseBinding

    private lateinit var tabLayout: TabLayout

    /**
     * This is the fragment's own category list, which the tab titles are read from. It starts
     * empty and is replaced on each successful load that differs from what is shown.
     */
    internal var musicCategories: MutableList<MusicCategoryVO> = mutableListOf()

    inner class MusicTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        // This is the adapter's own copy of the categories. Pages are created from it, and its
        // size is the page count.
        internal val categories = LinkedList<MusicCategoryVO>()

        override fun createFragment(position: Int): Fragment {
            val vo = categories[position]
            return when{
                // Only a first category whose id is 0 gets OneClickMusicListFragment. Every other
                // page, including a first page with any other id, gets OneClickMusicListFragment2.
                position == 0 && vo.id == 0L -> OneClickMusicListFragment.newInstance(vo, videoId, starId, groupId, subjectId, collectionIds)
                else -> OneClickMusicListFragment2.newInstance(vo, videoId, starId, groupId, subjectId, collectionIds)
            }
        }

        override fun getItemCount(): Int = this.categories.size
    }
}
