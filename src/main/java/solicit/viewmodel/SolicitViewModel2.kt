/*
 * Pages through the material list with a cursor, collects kept items in activityList and
 * republishes that same list after each load.
 */
package solicit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.api.ActivityApi
import app.chat.net.wrap
import app.edithome.panel.model.MediaLibraryItem
import kotlinx.coroutines.launch

/** The solicit activities list (SolicitFragment): pages of activities that have materials. */
class SolicitViewModel2(private val activityService: ActivityApi) : ViewModel() {

    /**
     * Cursor for the next page. A value of 0 starts from the first page and is also used when a
     * page has no index.
     */
    private var nextCursor: Long = 0
    @JvmField
    var hasMore = false
    var isLoading = false
        private set
    @JvmField
    var loadFailed = false
    private val mutableActivities = MutableLiveData<ArrayList<MediaLibraryItem>>()
    @JvmField
    val activities: LiveData<ArrayList<MediaLibraryItem>> = mutableActivities
    private val activityList = ArrayList<MediaLibraryItem>()

    fun loadActivities(refresh: Boolean) {
        // A second call while a load is running is dropped, so pages are not fetched concurrently.
        if (isLoading) return
        if (refresh) nextCursor = 0
        isLoading = true
        viewModelScope.launch {
            val result = wrap {
                activityService.fetchMaterialPage(nextCursor.toInt(), 20)
            }
            loadFailed = !result.isSuccess()
            if (!loadFailed) {
                // The list is cleared only on a successful refresh, so a failed refresh keeps the
                // old items. For example, a page with materialsCount values 0 and 3 adds only the
                // second.
                if (refresh) activityList.clear()
                val page = result.data
                nextCursor = page?.index ?: 0
                hasMore = page?.hasMore ?: false
                page?.list?.forEach {
                    if (it.materialsCount > 0) {
                        activityList.add(it)
                    }
                }
            }
            mutableActivities.value = activityList
            isLoading = false
        }
    }

}
