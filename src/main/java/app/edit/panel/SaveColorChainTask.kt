/*
 * Takes the given filters, keeps only those in one category, and stores their names and outUrl
 * paths as a JSON list under "key_local_color_chain" in the panel's kvStorage.
 */
package app.edit.panel

import app.editor.GsonHolder
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveColorChainTask(private val filters: ArrayList<MusesFilter>, private val panel: FilterEditorPanel) {

    suspend fun saveColorChain() {
        // The work runs on the Default dispatcher, so this must be called from a coroutine.
        withContext(Dispatchers.Default) {
            // only filters of this category are stored as the local color chain
            val colorChainFilters = filters.filter {
                it.categoryId == 2001666666L
            }
            // If no filters match, nothing is written and any previously stored value stays.
            if (colorChainFilters.isNotEmpty()) {
                val colorFilterList = ArrayList<ColorChain>()
                val colorFilters = colorChainFilters.map {
                    ColorChain().apply {
                        name = it.name
                        path = it.outUrl
                    }
                }
                colorFilterList.addAll(colorFilters)
                // Each ColorChain is serialized with the shared Gson instance. The write is
                // skipped if kvStorage is null.
                val colorChainJson = GsonHolder.mGson.toJson(colorFilterList)
                panel.kvStorage?.putString("key_local_color_chain", colorChainJson)
            }
        }
    }
}
