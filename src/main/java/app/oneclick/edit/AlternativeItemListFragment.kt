package app.oneclick.edit

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.chat.net.ListingResult
import app.clip.editor.event.CountHolder
import app.clip.editor.event.SubstituteTabHolder
import app.clip.widget.GridSpacingDecoration
import app.dorvavik.source.RetryAllFailedAction
import app.dorvavik.source.SubstituteClipPagedSource
import app.dorvavik.source.SubstituteClipParams
import app.editor.menu.IntStringCallback
import app.editor.menu.OnItemClickListener
import app.fry.JDAppDelegate
import app.settings.ViewModelFactory
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteClipTabVO
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R

/**
 * One page of the substitute screen's tabs: the alternative clips of one first-level tab (a star,
 * a work or an emotion tag), narrowed by the chosen second-level tab, in a four-column grid.
 */
@Suppress("UNCHECKED_CAST")
class AlternativeItemListFragment : Fragment() {

    companion object {
        private const val KEY_TAB = "AlternativeItemListFragment.TAB"
        private const val KEY_CLICK_VO = "AlternativeItemListFragment.CLICK_VO"
        private const val KEY_ORIGIN_ITEM = "AlternativeItemListFragment.ORIGIN_ITEM"
        private const val KEY_STATS_TAG = "AlternativeItemListFragment.STATS_TAG"

        @JvmStatic
        fun newInstance(tab: SubstituteClipTabVO, clickVo: OneClickVO, originItem: VideoClipVO, statsTag: String) =
            AlternativeItemListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_TAB, tab)
                    putParcelable(KEY_CLICK_VO, clickVo)
                    putParcelable(KEY_ORIGIN_ITEM, originItem)
                    putString(KEY_STATS_TAG, statsTag)
                }
            }

        @JvmStatic
        fun getViewModelOf(fragment: AlternativeItemListFragment): ClipDownloadViewModel = fragment.viewModel

        /** The tab's entity type picks how the rows are grouped and which group label shows. */
        @JvmStatic
        fun getSortTypeOf(fragment: AlternativeItemListFragment): Int = fragment.tab.entityType
    }

    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: ClipDownloadViewModel by viewModels { viewModelFactory }
    lateinit var mAdapter: VideoClipAdapter
    val tab: SubstituteClipTabVO by lazy { requireArguments().getParcelable<SubstituteClipTabVO>(KEY_TAB)!! }
    val clickVo: OneClickVO by lazy { requireArguments().getParcelable<OneClickVO>(KEY_CLICK_VO) ?: OneClickVO() }
    val originItem: VideoClipVO by lazy { requireArguments().getParcelable<VideoClipVO>(KEY_ORIGIN_ITEM) ?: VideoClipVO() }

    @JvmField val contentType: Lazy<String> = lazy { requireArguments().getString(KEY_STATS_TAG) ?: "" }
    @JvmField val tipText: Lazy<Spannable> = lazy { SpannableString(getString(R.string.duration_limit_tip)) }
    @JvmField var lastSelectedItem: VideoClipVO? = null
    @JvmField var pendingRequest: IntStringCallback? = null
    @JvmField var substituteTab: SubstituteSecondTab? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = JDAppDelegate.getAppComponent(context).modelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = VideoClipAdapter(originItem.duration, tab.entityName ?: "", clickVo.standbyVideos, tab.entityType == 1)
        adapter.statusManager = viewModel
        adapter.selectionProvider = ListSizeProvider(this)
        adapter.clipSelector = ClipItemClickListener2(this) as OnItemClickListener<VideoClipVO>
        adapter.scrollHolder = AlternativeSearchHandler(this)
        mAdapter = adapter
        val list = view as RecyclerView
        val layoutManager = GridLayoutManager(requireContext(), 4)
        // Group rows take the whole width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (position < adapter.itemCount && adapter.getItemViewType(position) == 1) 4 else 1
        }
        list.layoutManager = layoutManager
        list.addItemDecoration(GridSpacingDecoration(4, dipToPx(5), false))
        list.adapter = adapter
        load()
    }

    /** Lists the tab's clips, narrowed to the second tab's stars when one is chosen. */
    private fun load() {
        val secondTab = substituteTab
        val starIds = secondTab?.starIdList?.joinToString(",")
            ?: if (tab.entityType == 0) tab.entityId ?: "" else ""
        val collectionIds = if (secondTab != null && secondTab.entityType == 1) secondTab.entityId
            else if (tab.entityType == 1) tab.entityId else clickVo.collectionIds.toSet().joinToString(",")
        val faceTags = if (tab.entityType == 2) tab.entityId ?: "" else ""
        val params = SubstituteClipParams(
            starIds, secondTab?.selectedEntity?.id?.toString(), collectionIds, clickVo.videoId,
            originItem.clipId.toString(), tab.entityType.toString(), "", faceTags, originItem.duration,
            viewModel.repo.service, tab.entityType, false
        )
        val factory = SubstituteClipPagedSource.Factory(params)
        val config = PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build()
        val listing = ListingResult(
            LivePagedListBuilder(factory, config).build(),
            factory.sources.switchMap { it.afterState },
            factory.sources.switchMap { it.initialState },
            { factory.sources.value?.invalidate() },
            // The failed page's request runs again off the main thread (its load blocks), once.
            RetryAllFailedAction(factory) as () -> Unit,
            factory.sources.switchMap { it.totalCount }
        )
        // The earlier listing's pages stop reaching the adapter.
        viewModel.clipState?.value?.pagedList?.removeObservers(viewLifecycleOwner)
        viewModel.clipState = MutableLiveData(listing)
        listing.pagedList.observe(viewLifecycleOwner) {
            mAdapter.selectedPosition = -1
            mAdapter.differ.submitList(it)
        }
    }

    /** A second tab chosen above the pages (SubstituteTabHolder) or one of its episodes (CountHolder). */
    fun handleSubstituteEvent(event: Any) {
        when (event) {
            is SubstituteTabHolder -> substituteTab = event.tab
            is CountHolder -> substituteTab?.selectedIndex = event.value.toString()
            else -> return
        }
        if (view != null) load()
    }

    /** The work of the current second tab among the clicked clip's productions. */
    fun findMatchingProduction(): RelationProductions? {
        val id = substituteTab?.entityId?.toLongOrNull() ?: return null
        return clickVo.productions.firstOrNull { it.collectionId == id }
    }
}
