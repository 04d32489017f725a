package app.edit.panel

import app.editor.menu.ViewWrapper
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.GsonHolder
import app.settings.KvStorage
import app.settings.SharedPrefsStorage
import app.ui.binding.FilterEditorPanelBinding
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.edit.panel.FilterTabLayout
import com.iqiyi.muses.data.remote.download.SimpleMusesDownloadCallback
import com.iqiyi.muses.resource.MusesFilterManager
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.utils.MusesCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * The filter panel of the video editor, the quick editor and the template preview: the filters by
 * category tab, an intensity bar and "apply to all". A filter that is not cached yet is downloaded
 * through MusesFilterManager first; the chosen filter goes to FilterEditCallback.onFilterApplied.
 * The first entry (filter id -1) stands for "no filter".
 */
class FilterEditorPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), FilterListAdapter.FilterClickCallback, ViewWrapper<FilterEditorPanel> {

    override fun getInternalView(): FilterEditorPanel = this

    interface FilterEditCallback {
        fun onFilterApplied(filterInfo: MusesFilter?, intensity: Int, applyToAll: Boolean, filterId: Int)
        fun onImportColorChainClick()
        fun onIntensityCommitted(intensity: Int, filterId: Int)
        fun onApplyAllClick()
    }

    @JvmField val viewBinding: FilterEditorPanelBinding =
        FilterEditorPanelBinding.inflate(LayoutInflater.from(context), this)
    @JvmField val filterListAdapter = FilterListAdapter()
    /** The list position where each tab's category starts, in tab order. */
    @JvmField val categoryIndexes = ArrayList<Int>()
    @JvmField var enableApplyAll = true
    /** The muses resource id of the filter the editor has on its track (a filter id as text). */
    @JvmField var selectedResId: String? = null
    @JvmField var selectedFilterId: String? = null
    /** The filter id to select once the list has loaded. */
    @JvmField var pendingFilterId: String? = null
    @JvmField var scrollPending = false
    @JvmField var pendingPosition = 0
    @JvmField var pendingOffset = 0
    @JvmField val kvStorage: KvStorage? =
        (context.applicationContext as? Application)?.let { SharedPrefsStorage(it) }

    private var filterEditCallback: FilterEditCallback? = null
    private var loaded = false
    private var loading = false

    init {
        filterListAdapter.clickCallback = this
        val list = viewBinding.filterList
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = filterListAdapter
        list.addOnScrollListener(AdjustScrollListener(this))
        viewBinding.filterTabs.setupWithRecyclerView(list)
        @Suppress("UNCHECKED_CAST")
        viewBinding.filterTabs.getTabIndexByRvPosition = StickerIndexMapper(this) as (Int) -> Int
        viewBinding.filterTabs.setOnTabSelectListener(object : FilterTabLayout.OnTabSelectListener {
            override fun onTabSelect(item: Int) {
                val position = categoryIndexes.getOrNull(item) ?: return
                if (list.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    // The scroll runs once the running one stops (AdjustScrollListener).
                    pendingPosition = position
                    pendingOffset = 0
                    scrollPending = true
                    list.stopScroll()
                } else {
                    scrollToPosition(list, position, 0)
                }
            }
        })
        @Suppress("UNCHECKED_CAST")
        viewBinding.filterError.retry = AdjustResetAction(this) as () -> Unit
        viewBinding.filterIntensity.progress = 100
        viewBinding.filterIntensity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val filter = filterListAdapter.selectedFilter ?: return
                filterEditCallback?.onIntensityCommitted(seekBar.progress, filterIdOf(filter))
                applyFilter(filter, false)
            }
        })
        viewBinding.filterApplyGroup.setOnClickListener {
            filterEditCallback?.onApplyAllClick()
            filterListAdapter.selectedFilter?.let { applyFilter(it, true) }
        }
        viewBinding.filterImportChain.setOnClickListener { filterEditCallback?.onImportColorChainClick() }
        viewBinding.filterConfirm.setOnClickListener { (parent as? android.view.ViewGroup)?.removeView(this) }
        viewBinding.filterApplyGroup.visibility = if (enableApplyAll) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.filterApplyGroup.visibility = if (enableApplyAll) View.VISIBLE else View.GONE
        if (!loaded) refreshFilterList(this)
    }

    fun setFilterEditCallback(callback: FilterEditCallback?) {
        filterEditCallback = callback
    }

    /** Selects the filter with this muses resource id, which is a filter id as text. */
    fun selectFilter(resId: String?) {
        selectFilterById(resId)
    }

    /** Selects the filter with this id; before the list has loaded, the id waits in pendingFilterId. */
    fun selectFilterById(id: String?) {
        pendingFilterId = id
        if (!loaded) return
        val position = filterListAdapter.filters.indexOfFirst { it?.filterId?.toString() == id }
        filterListAdapter.selectedFilter = filterListAdapter.filters.getOrNull(position)
        filterListAdapter.selectPosition(position)
        if (position >= 0) {
            viewBinding.filterTabs.setCurrentTab(getTabIndexOfPosition(position))
            scrollToPosition(viewBinding.filterList, position, 0)
        }
    }

    /** The imported color chains kept under "key_local_color_chain" (SaveColorChainTask writes them). */
    fun loadColorChainFilters(): List<MusesFilter> {
        val json = kvStorage?.getString("key_local_color_chain", null) ?: return emptyList()
        val chains: List<ColorChain>? = runCatching {
            GsonHolder.mGson.fromJson<List<ColorChain>>(json, object : TypeToken<List<ColorChain>>() {}.type)
        }.getOrNull()
        return chains.orEmpty().map { ColorChain.toMusesFilter(it) }
    }

    fun scrollToPosition(recyclerView: RecyclerView, position: Int, offset: Int) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
            ?: recyclerView.scrollToPosition(position)
    }

    /** The tab whose category holds this list position. */
    fun getTabIndexOfPosition(position: Int): Int {
        var tab = 0
        categoryIndexes.forEachIndexed { index, start -> if (start <= position) tab = index }
        return tab
    }

    override fun onFilterClick(filter: MusesFilter?, position: Int) {
        if (filter == null) return
        if (filterIdOf(filter) == -1) {
            filterListAdapter.selectPosition(position)
            filterEditCallback?.onFilterApplied(null, 0, false, -1)
            return
        }
        if (filter.cached || filter.categoryId == FilterListAdapter.TRANSITION_CHAIN_FLAG) {
            filterListAdapter.selectPosition(position)
            applyFilter(filter, false)
            return
        }
        MusesFilterManager.loadFilter(context, filter, object : SimpleMusesDownloadCallback() {
            override fun onComplete(file: File) {
                filter.localPath = file.absolutePath
                post {
                    val selected = filterListAdapter.selectedFilter == filter
                    filterListAdapter.onFilterDownloaded(position, filter, true)
                    if (selected) applyFilter(filter, false)
                }
            }

            override fun onError(file: File, exception: Throwable) {
                post {
                    filterListAdapter.downloadingFilters.remove(filter)
                    filterListAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun applyFilter(filter: MusesFilter, applyToAll: Boolean) {
        selectedFilterId = filter.filterId?.toString()
        filterEditCallback?.onFilterApplied(filter, viewBinding.filterIntensity.progress, applyToAll, filterIdOf(filter))
    }

    private fun filterIdOf(filter: MusesFilter): Int = filter.filterId?.toInt() ?: -1

    companion object {
        /** Loads the filters again: the "no filter" entry, then the color chains and the server's list. */
        @JvmStatic
        fun refreshFilterList(panel: FilterEditorPanel) {
            if (panel.loading) return
            panel.loading = true
            panel.viewBinding.filterError.visibility = View.GONE
            MusesFilterManager.loadAllFilters(panel.context.applicationContext, object : MusesCallback<List<MusesFilter>> {
                override fun onSuccess(result: List<MusesFilter>?) {
                    val filters = ArrayList<MusesFilter>()
                    filters.add(MusesFilter().apply { filterId = -1L })
                    filters.addAll(result.orEmpty())
                    panel.categoryIndexes.clear()
                    GlobalScope.launch(Dispatchers.Main) {
                        panel.loaded = true
                        FilterListCoroutine(panel, filters, ArrayList()).run()
                        panel.loading = false
                    }
                }

                override fun onFailure(code: String, message: String?) {
                    panel.post {
                        panel.loading = false
                        panel.viewBinding.filterError.visibility = View.VISIBLE
                    }
                }
            })
        }

        @JvmStatic
        fun getTabIndexOfPositionStatic(panel: FilterEditorPanel, position: Int): Int =
            panel.getTabIndexOfPosition(position)
    }
}
