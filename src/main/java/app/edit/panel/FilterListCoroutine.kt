/*
 * Fills a filter panel. In a video editing screen it first loads chain filters on the IO
 * dispatcher and puts them at the front. It then records where each category starts, feeds the
 * tabs and the adapter, and finally selects the pending filter.
 */
package app.edit.panel

import android.view.View
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterListCoroutine(
    private val panel: FilterEditorPanel,
    private val filterList: List<MusesFilter>,
    private val categoryNames: ArrayList<String>
) {
    suspend fun run() {
        if (panel.context is VideoEditingActivity) {
            // filterList must be an ArrayList here, since the chain filters are inserted into it
            // at index 0.
            val chainFilterList = withContext(Dispatchers.IO) {
                panel.loadColorChainFilters()
            }
            (filterList as ArrayList).addAll(0, chainFilterList)
        }
        
        // Remember the first index of each category
        filterList.forEachIndexed { index, filter ->
            val category = filter.categoryName
            // Only the first filter of each new non-null category counts: categories A, A, B,
            // null, B give indexes 0 and 2.
            if (category != null && !categoryNames.contains(category)) {
                panel.categoryIndexes.add(index)
                categoryNames.add(category)
            }
        }
        panel.viewBinding.filterTabs.setData(categoryNames)

        panel.filterListAdapter.filters.let {
            it.clear()
            panel.filterListAdapter.addedFilters.clear()
            it.addAll(filterList)
            filterList.forEach { i ->
                if (i.cached) {
                    panel.filterListAdapter.addedFilters.add(i)
                }
            }
            panel.filterListAdapter.notifyDataSetChanged()
        }
        
        panel.selectFilterById(panel.pendingFilterId)
        panel.viewBinding.filterApplyGroup.setVisibility(if(panel.enableApplyAll) View.VISIBLE else View.GONE)
    }
}
