/*
 * Loads pages of the user's clip library from MaterialApi and publishes them as a flat list, where
 * each group becomes a header entry followed by its clips. lastCursor carries the server's index
 * between calls, so each loadHistoryMaterial call asks for the next page of 20. hasMore is
 * mirrored into hasMoreLiveData. history goes to LOADING, then to SUCCESS or ERROR.
 */
package app.mediapicker.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.material.search.MaterialApi
import app.search.material.SearchItemInfo2
import app.settings.KvStorage
import kotlinx.coroutines.launch

class SelectHistoryViewModel(
    val kvStorage: KvStorage,
    private val materialService: MaterialApi
) : ViewModel() {

    /**
     * Null on the first call, so the first page is requested.
     */
    var lastCursor: Long? = null

    private val mutableHistory = MutableLiveData<Resource<List<SearchItemInfo2>?>>()
    val history: LiveData<Resource<List<SearchItemInfo2>?>> = mutableHistory

    var hasMore = false

    private val mutableHasMore = MutableLiveData<Boolean>()
    val hasMoreLiveData = mutableHasMore

    private val pageSize = 20
    fun loadHistoryMaterial() {
        viewModelScope.launch {
            mutableHistory.value = Resource(LoadStatus.LOADING, null, null)

            val resource = wrap {
                materialService.getMyClipLibrary(lastCursor, pageSize)
            }
            if (resource.isSuccess()) {
                // A success with null data falls through to the ERROR value below.
                resource.data?.also { result ->
                    lastCursor = result.index
                    hasMore = result.hasMore
                    mutableHasMore.value = hasMore
                    val rs = mutableListOf<SearchItemInfo2>()
                    result.list.forEach { group ->
                        val groupItems = mutableListOf<SearchItemInfo2>()
                        // A group with a null clipList adds nothing, not even its header.
                        group.clipList?.also { c ->
                            // header entry of the group
                            groupItems.add(
                                0,
                                SearchItemInfo2(
                                    collectionId = group.collectionId,
                                    groupName = group.title
                                )
                            )
                            c.forEach { i ->
                                i.collectionId = i.collectionId
                                // Each clip is tagged with its group's title.
                                i.groupName = group.title
                            }
                            groupItems.addAll(c)
                        }
                        rs.addAll(groupItems)
                    }
                    // The new value replaces the previous one, so history holds only the page just
                    // fetched.
                    mutableHistory.value = Resource(LoadStatus.SUCCESS, rs, null)
                    return@launch
                }
            }
            mutableHistory.value = Resource(LoadStatus.ERROR, null, null)
        }
    }
}
