/*
 * Pages through the user's favourite media libraries from CreationApi and collects every loaded
 * page into one list, which it publishes through LiveData. The callers read currentPage,
 * isLastPage and isLoadFailed to decide whether to ask for another page.
 */
package app.medialibrary.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.creation.CreationApi
import app.edithome.panel.model.MediaLibraryItem
import kotlinx.coroutines.launch

class CollectLibraryViewModel(private val createApi: CreationApi) : ViewModel() {

    companion object {
        private const val PAGE_SIZE = 20
    }

    val libraryListLiveData: MutableLiveData<ArrayList<MediaLibraryItem>> = MutableLiveData()
    val libraryList: LiveData<ArrayList<MediaLibraryItem>> = libraryListLiveData

    var currentPage = 0
    var isLastPage = false
    var isLoadFailed = false

    private val loadedLibraries: ArrayList<MediaLibraryItem> = ArrayList()

    /**
     * With isRefresh set, loading restarts at page 0 and replaces the list. Without it, the next
     * page is appended. For example, after a refresh currentPage is 1, so the next non-refresh
     * call fetches pageNum 1.
     */
    fun loadMediaLibrary(isRefresh: Boolean = true) {
        if (isRefresh) {
            currentPage = 0
        }
        viewModelScope.launch {
            val libraryResponse = wrap {
                createApi.getFavPage(pageNum = currentPage, pageSize = PAGE_SIZE)
            }
            if (libraryResponse.status == LoadStatus.SUCCESS) {
                isLoadFailed = false
                val libraryPage = libraryResponse.data
                // This is true only when hasMore is explicitly false; a missing page leaves it
                // false.
                isLastPage = libraryPage?.hasMore == false
                currentPage++
                if (isRefresh) {
                    loadedLibraries.clear()
                }
                libraryPage?.list?.forEach {
                    loadedLibraries.add(it)
                }
                libraryListLiveData.value = loadedLibraries
            } else {
                // On failure the page number does not move, so a retry asks for the same page. The
                // existing list is published again so observers can react to the failure flag.
                isLoadFailed = true
                libraryListLiveData.value = loadedLibraries
            }
        }
    }
}
