/*
 * Applies a star selection delivered as a JSON Intent extra to the advanced search fragment. The
 * star list is parsed on the IO dispatcher and then compared with the current selection by star
 * id. Only when they differ is the selection replaced, stale star tags removed, a tag added for
 * each selected star and a new search run.
 */
package app.search.advanced

import android.content.Intent
import app.editor.GsonHolder
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdvancedSearchFragment.handleSelect(data: Intent) {
    try {
        val json = data.getStringExtra("mix_clip_select_data")
        val list = withContext(Dispatchers.IO) {
            GsonHolder.GsonUtils.gson.fromJson<List<Star>>(json, StarListTypeToken().type)
        }
        // Sorted id sets ignore order and repeats, so a reordered copy of the same selection does
        // nothing.
        if (list.map { it.starId }.toSortedSet() != selectionList.starList.map { it.starId }.toSortedSet()) {
            selectionList.starList.clear()
            selectionList.starList.addAll(list)
            val old = binding.searchTags.selectedTags.filter {
                it.type is SearchTarget.StarTarget && !selectionList.starList.contains(it.data as Star)
            }
            binding.searchTags.removeTags(false, old)
            val new = selectionList.starList.map {
                SearchTag(SearchTarget.StarTarget(it.starId), it.starName, it)
            }
            binding.searchTags.addTags(false, new)
            doSearch()
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps the general catch below from swallowing coroutine cancellation.
        throw e
    } catch (e: Exception) {
        // Unreadable selection data leaves the current selection unchanged.
    }
}
