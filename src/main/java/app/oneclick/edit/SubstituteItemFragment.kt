package app.oneclick.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.runOnMainThread
import app.chat.net.LoadStatus
import app.clip.editor.event.VideoClipItemState
import app.editor.bridge.BaseMuseEditor
import app.editor.menu.OnItemClickListener
import app.feed.share.FragmentTabAdapter
import app.feed.share.TitleBarFragment
import app.fry.JDAppDelegate
import com.iqiyi.fry.quick.SubstituteItemActivity
import com.iqiyi.fry.quick.advance.SearchResponse
import app.settings.ViewModelFactory
import app.ui.binding.VideoEditBinding
import app.ui.binding.VideoTabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.EditInfo
import com.iqiyi.fry.repository.dorvavik.vo.JDOKBox
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteClipTabVO
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import com.iqiyi.muses.template.callback.IProlongVideoCallback
import com.iqiyi.muses.template.manager.MusesTemplatePreprocessor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The substitute-clip screen of the one-click editor: previews the clip being replaced, lists the
 * alternative clips by tab (star, work, emotion tag), the user's standby clips and a search, and
 * hands the chosen clip back to the editor (SubstituteItemActivity's result).
 */
@Suppress("UNCHECKED_CAST")
class SubstituteItemFragment : TitleBarFragment() {

    companion object {
        const val TAG = "SubstituteItemFragment"

        /** Side padding of the clip track in full mix mode. */
        @JvmField
        val FRAME_PADDING_PX = dipToPx(16)

        /** Width the clip's whole duration takes on the timeline. */
        @JvmField
        val PREVIEW_WIDTH_PX = getScreenWidth() - 2 * FRAME_PADDING_PX

        /** Height of one row of track thumbnails (50 dp, one per second at scale 1). */
        @JvmField
        val TAB_ROW_HEIGHT = dipToPx(50)

        @JvmStatic
        fun newInstance(arguments: Bundle?): SubstituteItemFragment =
            SubstituteItemFragment().apply { this.arguments = arguments }

        @JvmStatic
        fun getAlternativeModelOf(fragment: SubstituteItemFragment): VideoClipAdapter = fragment.alternativeModel

        @JvmStatic
        fun getViewModelOf(fragment: SubstituteItemFragment): SubstituteItemViewModel = fragment.viewModel

        /** A clip the user picked from the phone is played without the crop-time pause/resume. */
        @JvmStatic
        fun isLocalMaterial(fragment: SubstituteItemFragment): Boolean = fragment.substituteItem?.isLocal == true

        @JvmStatic
        fun hideTipOnTouch(fragment: SubstituteItemFragment, view: View?, event: MotionEvent?) {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    fragment.isDragging = true
                    fragment.binding.tipView.visibility = View.GONE
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.isDragging = false
            }
        }

        /** Shows the episodes of the second tab at position under the tab list, or hides them. */
        @JvmStatic
        fun expandTvSeries(fragment: SubstituteItemFragment, position: Int, expand: Boolean) {
            val seriesList = fragment.binding.recyclerView3 ?: return
            val tab = fragment.filteredSecondTabs.getOrNull(position)
            if (!expand || tab == null || tab.tvSeries.isNullOrEmpty()) {
                seriesList.visibility = View.GONE
                return
            }
            fragment.seriesAdapter.tab = tab
            fragment.seriesAdapter.notifyDataSetChanged()
            seriesList.visibility = View.VISIBLE
        }
    }

    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: SubstituteItemViewModel by viewModels { viewModelFactory }
    lateinit var binding: VideoEditBinding
    lateinit var mMuseEditor: BaseMuseEditor
    lateinit var oneClickVO: OneClickVO
    lateinit var originItem: VideoClipVO
    lateinit var alternativeTabAdapter: FragmentTabAdapter
    lateinit var secondTabAdapter: SubstituteTabAdapter
    lateinit var standbyAdapter: ClipListAdapter
    private var draft: VideoDraft<OneClickVO>? = null

    @JvmField var statsTag: String = ""
    /** The clip that would go back to the editor now. */
    @JvmField var substituteItem: VideoClipVO? = null
    /** The alternative clip last tapped, until its download finishes. */
    @JvmField var pendingClip: VideoClipVO? = null
    @JvmField var startTime: Int = 0
    @JvmField var isDragging: Boolean = false
    @JvmField var useSecondTabs: Boolean = false
    @JvmField var selectedTabIndex: Int = -1
    @JvmField var clipTabs: List<SubstituteClipTabVO> = emptyList()
    @JvmField var secondTabs: List<SubstituteSecondTab>? = null
    @JvmField val filteredSecondTabs = ArrayList<SubstituteSecondTab>()
    /** Standby positions (less the two leading rows) whose clip is still being prolonged. */
    @JvmField val removedPositions = ArrayList<Int>()
    @JvmField val hiddenViews = ArrayList<View>()
    @JvmField val savedVisibility = SparseArray<Int>()
    @JvmField val checkedEmotionTags = ArrayList<EmotionTagVO>()
    @JvmField val selectedStars = ArrayList<Star>()
    private var downloadCount = 0
    private var editorHasClip = false
    val seriesAdapter = SeriesTabAdapter()

    @JvmField
    val durationTipDelegate: Lazy<Spannable> = lazy {
        SpannableString(getString(R.string.duration_limit_tip))
    }

    /** The search results, shown in a grid inside the search layout. */
    val alternativeModel: VideoClipAdapter by lazy {
        VideoClipAdapter(originItem.duration, "", oneClickVO.standbyVideos, false).apply {
            statusManager = viewModel
            clipSelector = ClipItemClickHandler(this@SubstituteItemFragment) as OnItemClickListener<VideoClipVO>
            scrollHolder = MaterialReplaceCallback(this@SubstituteItemFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = JDAppDelegate.getAppComponent(context).modelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST")
        draft = args.getParcelable<VideoDraft<OneClickVO>>(SubstituteItemActivity.CREATION_DRAFT)
        oneClickVO = draft?.data ?: OneClickVO()
        val item = args.getParcelable<VideoClipVO>(SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM) ?: VideoClipVO()
        originItem = item
        startTime = item.startTime
        viewModel.mDismissCallback = { activity?.finish() }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar.setTitle(getString(R.string.substitute_title))
        titleBar.setRightButtonText(getString(R.string.substitute_done))
        titleBar.setRightEnabled(false)
        binding.statusBarSpace.addOnAttachStateChangeListener(HeightOnAttachListener(binding.statusBarSpace, this))
        initEditor()
        initStandbyList()
        initTabs()
        initSearch()
        binding.tipView.setOnTouchListener(ForwardTouchListener(this))
        binding.secondTabList.setOnTouchListener(ForwardTouchListener(this))
        val item = originItem
        if (!isPathEmpty(item)) {
            applyClipToEditor(item)
        }
        updateSubstituteTitle(item)
        // The clip events drive this view, so they are received only while it exists.
        EventBus.getDefault().register(this)
        OneClickSubmitAction(this).invoke()
    }

    private fun initEditor() {
        val editor = BaseMuseEditor.createEditor(lifecycle, 1, true, true)
        mMuseEditor = editor
        editor.setPositionAndFlagListener(PlaybackProgressListener(this) as (Int, Boolean) -> Unit)
        // The engine's play state shows or hides the crop tip (the editor's state listener).
        editor.setPositionListener(VisibilityUpdater(this) as (Int) -> Unit)
        binding.trimBar.museEditor = editor
        binding.trimBar.onSlideChangedCallback = MuseSeekListener(this)
        binding.surfaceView.holder.addCallback(PreviewSurfaceCallback(this))
    }

    private fun initStandbyList() {
        standbyAdapter = ClipListAdapter(removedPositions)
        standbyAdapter.filterText = statsTag
        // The first two rows are the local-material entry and the tip; standby clips follow.
        val rows = ArrayList<VideoClipVO>()
        rows.add(VideoClipVO())
        rows.add(VideoClipVO(-3L, "", null, 0, 0, 0, 0, 0, 0, "", "", 0, null, false, 0, EditInfo(), "",
            null, JDOKBox(), 0, 0, 0, 0, false, null, "", false, null, false))
        rows.addAll(oneClickVO.standbyVideos)
        standbyAdapter.replaceAll(rows, true)
        standbyAdapter.notifier = ReplaceClipItemListener(this, standbyAdapter) as OnItemClickListener<VideoClipVO>
        binding.recyclerView2.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView2.adapter = standbyAdapter
    }

    private fun initTabs() {
        alternativeTabAdapter = FragmentTabAdapter(childFragmentManager, lifecycle)
        binding.viewPager.adapter = alternativeTabAdapter
        secondTabAdapter = SubstituteTabAdapter()
        secondTabAdapter.listener = SecondTabCallback(this)
        binding.secondTabList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.secondTabList.adapter = secondTabAdapter
        seriesAdapter.clickListener = SubstituteTabListener(this)
        binding.recyclerView3?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = seriesAdapter
        }
        val onSelected = SubstituteTabSelectedListener(this)
        val onUnselected = TabSelectedHandler(this)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onSelected.invoke(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onUnselected.invoke(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.getClipTabsResult().observe(viewLifecycleOwner) { result ->
            if (result.status != LoadStatus.SUCCESS) return@observe
            val tabs = result.data?.tabList.orEmpty().filterNotNull()
            secondTabs = result.data?.secondTabList
            useSecondTabs = !secondTabs.isNullOrEmpty() && tabs.size <= 1
            clipTabs = tabs
            tabs.forEach { tab ->
                alternativeTabAdapter.addFragment(
                    AlternativeItemListFragment.newInstance(tab, oneClickVO, originItem, statsTag), false
                )
            }
            alternativeTabAdapter.notifyDataSetChanged()
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                val item = VideoTabItemBinding.inflate(layoutInflater, binding.tabLayout, false)
                item.titleView.text = tabs[position].entityName
                item.root.setTag(R.id.bind_item, item)
                tab.customView = item.root
            }.attach()
            if (useSecondTabs) {
                filteredSecondTabs.clear()
                filteredSecondTabs.addAll(secondTabs.orEmpty())
                secondTabAdapter.tabs = filteredSecondTabs
                secondTabAdapter.notifyDataSetChanged()
                binding.secondTabList.visibility = View.VISIBLE
            }
        }
    }

    private fun initSearch() {
        val search = binding.searchLayout
        search.configureList(SearchGridInitializer(this))
        search.setOnSearchPressed(SearchTextListener(this) as (String) -> Unit)
        search.setOnBackPressed(RestoreVisibilityAction(this) as () -> Unit)
        search.onVisibilityChanged = StandbyClipsHandler(this) as (Int) -> Unit
        binding.jdokSearchTagLayout.setOnChangedListener(SearchTagChangeHandler(this))
        binding.iconButton.setText(getString(R.string.substitute_search))
        binding.iconButton.setOnClickListener { showSearch() }
        viewModel.clips.observe(viewLifecycleOwner) { alternativeModel.differ.submitList(it) }
        viewModel.cacheSize.observe(viewLifecycleOwner) { search.setResultCount(it ?: 0L) }
        viewModel.progressStatus.observe(viewLifecycleOwner) { search.finishRefreshing() }
    }

    /** Hides the page under the search layout, keeping each view's visibility to restore. */
    fun showSearch() {
        hiddenViews.clear()
        savedVisibility.clear()
        listOf(binding.tabLayout, binding.viewPager, binding.secondTabList, binding.recyclerView2).forEach {
            hiddenViews.add(it)
            savedVisibility.put(it.id, it.visibility)
            it.visibility = View.GONE
        }
        binding.searchLayout.visibility = View.VISIBLE
    }

    /** Emotion tags and stars picked in the search filter, shown as removable tags. */
    fun updateSelectedTags(tags: List<EmotionTagVO>, stars: List<Star>) {
        if (tags !== checkedEmotionTags) {
            checkedEmotionTags.clear()
            checkedEmotionTags.addAll(tags)
        }
        if (stars !== selectedStars) {
            selectedStars.clear()
            selectedStars.addAll(stars)
        }
        binding.jdokSearchTagLayout.visibility =
            if (checkedEmotionTags.isEmpty() && selectedStars.isEmpty()) View.GONE else View.VISIBLE
    }

    fun isPathEmpty(clip: VideoClipVO): Boolean = clip.localPath.isNullOrEmpty()

    /** Star ids of a first-level tab are its entity id, comma separated. */
    private fun starIdsOf(entityId: String): Set<Long> =
        entityId.split(",").mapNotNull { it.trim().toLongOrNull() }.toSet()

    fun isSameStarIds(entityId: String, starIdList: List<Long>?): Boolean =
        starIdList != null && starIdsOf(entityId) == starIdList.toSet()

    fun containsIds(entityId: String, starIdList: List<Long>?): Boolean =
        !starIdList.isNullOrEmpty() && starIdsOf(entityId).containsAll(starIdList)

    fun updateSubstituteTitle(item: VideoClipVO) {
        binding.textView?.text = item.title ?: ""
    }

    /** Previews the standby clip at position, prolonging it first when it is shorter than the original. */
    fun selectStandbyClip(position: Int) {
        val last = standbyAdapter.selectedPosition
        standbyAdapter.selectedPosition = position
        if (last >= 0) standbyAdapter.notifyItemChanged(last)
        standbyAdapter.notifyItemChanged(position)
        val clip = standbyAdapter.getItem(position)
        substituteItem = clip
        val path = clip.localPath
        val needed = originItem.duration + clip.startTime + clip.startOffset
        if (path != null && !clip.isImage() && clip.totalDuration < needed && !removedPositions.contains(position - 2)) {
            removedPositions.add(position - 2)
            standbyAdapter.notifyItemChanged(position)
            titleBar.setRightEnabled(false)
            MusesTemplatePreprocessor.prolongVideoSegment(path, needed, object : IProlongVideoCallback {
                override fun onComplete(f: File?) {
                    runOnMainThread(OnTemplateProcessedAction(f, this@SubstituteItemFragment, clip, position))
                }
            })
            return
        }
        applyClipToEditor(clip)
    }

    /** Puts clip into the preview editor and makes it the clip handed back. */
    fun applyClipToEditor(clip: VideoClipVO) {
        substituteItem = clip
        if (isPathEmpty(clip)) return
        val editor = mMuseEditor
        editor.stop()
        if (editorHasClip) {
            editor.removeClipAt(0, 0)
        }
        editor.appendClip(clip.toOriginalVideoClip(false))
        editorHasClip = true
        startTime = clip.startTime
        binding.previewFrame.setMax(clip.duration)
        editor.setPlayRegion(clip.startTime, clip.startTime + clip.duration)
        editor.start(clip.startTime)
        // In full mix mode the whole source clip fits between the fixed paddings (see
        // ItemMarginRunnable); otherwise the used part fills the preview width.
        if (oneClickVO.isFullMixMode()) {
            binding.timelineView.post(ClipWidthScaleRunnable(binding.timelineView, clip, clip, this))
        } else {
            binding.timelineView.post(DurationScaleRunnable(binding.timelineView, clip, this))
        }
        binding.trimBar.post(ItemMarginRunnable(binding.trimBar, this))
        (binding.detailImg.parent as? View)?.let { it.post(AspectRatioRunnable(it, this)) }
        titleBar.setRightEnabled(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClipItemState(state: VideoClipItemState) {
        val clip = state.item ?: return
        when (state) {
            is VideoClipItemState.Playing -> {
                downloadCount++
                applyClipToEditor(clip)
            }
            is VideoClipItemState.Selected -> titleBar.setRightEnabled(false)
            is VideoClipItemState.Deselected -> {
                val last = standbyAdapter.selectedPosition
                standbyAdapter.selectedPosition = -1
                if (last >= 0) standbyAdapter.notifyItemChanged(last)
            }
            is VideoClipItemState.Ready -> titleBar.setRightEnabled(true)
            is VideoClipItemState.Added -> {
                if (!oneClickVO.standbyVideos.contains(clip)) {
                    oneClickVO.standbyVideos.add(clip)
                    standbyAdapter.add(clip, true)
                }
            }
            is VideoClipItemState.Removed -> {
                oneClickVO.standbyVideos.remove(clip)
                standbyAdapter.remove(clip, true)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == 10000) {
            // The clips picked in the advanced search (AlternativeSearchHandler) join the standby list.
            val response = data.getParcelableExtra<SearchResponse>(
                "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.RESPONSE"
            ) ?: return
            response.clips.forEach { EventBus.getDefault().post(VideoClipItemState.Added(it)) }
        }
    }

    private fun resultIntent(withItem: Boolean): Intent = Intent().apply {
        putExtra(SubstituteItemActivity.MODIFIED_ONE_CLICK_VO, oneClickVO)
        putExtra(SubstituteItemActivity.KEY_PARAM_SUBSTITUTION_DOWNLOAD_ITEM_COUNT, downloadCount)
        if (withItem) putExtra(SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM, substituteItem)
    }

    /** Done: the chosen clip and the standby changes go back to the editor. */
    override fun onRightClick() {
        PingbackReporter.sendBlockShow("starsreplace", "top", "0", "finish", statsTag = statsTag)
        Log.d(TAG, "onRightClick: ${substituteItem?.describe()}")
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, resultIntent(substituteItem != null))
        activity.finish()
    }

    /** Back: nothing is replaced, but the standby list changes are kept. */
    override fun onLeftClick() {
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_CANCELED, resultIntent(false))
        DismissCallbackAction(this).invoke()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        if (this::mMuseEditor.isInitialized) {
            mMuseEditor.release()
        }
        super.onDestroyView()
    }
}
