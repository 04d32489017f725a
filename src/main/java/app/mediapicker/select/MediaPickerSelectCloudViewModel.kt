/*
 * Backs the cloud material page: searchMaterialByTag builds a paged query from the chosen tag in
 * each row of recMaterials and posts the results to searchResults. When every row is still on its
 * first tag, it falls back to loadRecMaterial instead. Both paths share offset and hasMore, so
 * each call continues from the previous page until reset clears them. Every request runs in
 * viewModelScope and moves searchResults through LOADING to SUCCESS, NO_MORE or ERROR.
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
import app.search.material.MaterialSearchLabelList
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import kotlinx.coroutines.launch
import com.google.gson.JsonObject

@OptIn(ExperimentalStdlibApi::class)
class MediaPickerSelectCloudViewModel(
        internal val materialService: MaterialApi
) :
    ViewModel() {

    /**
     * Paging cursor shared by both fetch paths: the tag search stores the index the server
     * returns, while loadRecMaterial adds its own count to it. Null means the first page, and the
     * tag search sends it as 0.
     */
    var offset: Long? = null
    var hasMore = false

    var loaded = false
    private val mutableSearchResults = MutableLiveData<Resource<List<SearchItemInfo>>>()
    val searchResults: LiveData<Resource<List<SearchItemInfo>>> =
        mutableSearchResults

    /**每次获取数据条数*/
    private val pageSize = 20

    internal val mutableRecMaterials =
        MutableLiveData<Resource<List<MaterialSearchLabelList>>>()

    val recMaterials: LiveData<Resource<List<MaterialSearchLabelList>>> =
        mutableRecMaterials

    /**
     * Maps a row index of recMaterials to the chosen position in that row's tagList; rows missing
     * from the map count as position 0.
     */
    @JvmField val tagSelections = hashMapOf<Int, Int>()

    /**
     * Set during each walk over the tag rows when any row's selection is not 0; it decides between
     * the tag search and the recommendation fallback.
     */
    private var hasSelectedTag = false

    var selectedTagText: String? = null

    /**
     * 云素材搜索
     */
    fun searchMaterialByTag() {
        val params = JsonObject()
        params.addProperty("index", offset ?: 0L)
        params.addProperty("size", pageSize)
        val tags = StringBuilder()
        // If recMaterials has no data, no tag params are added, selectedTagText becomes empty and
        // hasSelectedTag keeps its value from the previous call.
        recMaterials.value?.data?.let { labelLists ->
            hasSelectedTag = false
            // For rows [A,B,C] and [X,Y] with tagSelections {1: 1}, row 0 adds its tagParam=A and
            // row 1 adds its tagParam=Y, so the text becomes A·Y and hasSelectedTag is true; with
            // an empty map it stays false.
            labelLists.forEachIndexed { index, labelList ->
                // 未选择的标签默认取第一项
                val selection = if (tagSelections.containsKey(index)) tagSelections[index] else 0
                selection?.let {
                    if (selection != 0) {
                        hasSelectedTag = true
                    }
                    params.addProperty(labelList.tagParam, labelList.tagList[selection])
                    tags.append(labelList.tagList[selection])
                    if (index < labelLists.size - 1) {
                        tags.append("\u00b7")
                    }
                }
            }
        }
        selectedTagText = tags.toString()
        val searchParams = if (hasSelectedTag) params else null
        // With only first tags chosen, it launches MaterialSearchLabelCoroutine for this view
        // model and loads recommended materials instead, so no tag search request is sent.
        if (!hasSelectedTag) {
            viewModelScope.launch {
                MaterialSearchLabelCoroutine(this@MediaPickerSelectCloudViewModel).run()
            }
            // 获取相关云素材
            loadRecMaterial()
            return
        }
        searchParams?.let {
            viewModelScope.launch {
                mutableSearchResults.value = Resource(LoadStatus.LOADING, null, null)
                val result = wrap {
                    materialService.searchFuzzyByParams(it)
                }
                if (result.isSuccess()) {
                    result.data?.let { searchData ->
                        offset = searchData.index
                        hasMore = searchData.hasMore
                        mutableSearchResults.value =
                            Resource(
                                if (hasMore) {
                                    LoadStatus.SUCCESS
                                } else {
                                    LoadStatus.NO_MORE
                                },
                                searchData.toItemList(false),
                                null
                            )
                        return@launch
                    }
                }
                // Reached on a failed request or on a successful one with no data, so observers
                // always leave LOADING.
                mutableSearchResults.value = Resource(LoadStatus.ERROR, null, null)
            }
        }
    }

    /** Loads the rows of search tags the cloud page shows above its results. */
    fun loadSearchLabels() {
        viewModelScope.launch {
            MaterialSearchLabelCoroutine(this@MediaPickerSelectCloudViewModel).run()
        }
    }

    /**
     * 获取相关云素材
     */
    fun loadRecMaterial() {
        viewModelScope.launch {
            // Fetches 5 items per page (20 / 4). Starting from a null offset, the first request
            // sends null, then the offset becomes 5, and 10 after the next call.
            val count = pageSize / 4
            mutableSearchResults.value = Resource(LoadStatus.LOADING, null, null)
            val result = wrap {
                materialService.getRecMaterialHomePage(offset, count)
            }
            val data = result.data
            if (result.isSuccess() && data != null) {
                offset = (offset ?: 0L) + count
                hasMore = data.hasMore
                mutableSearchResults.value = Resource(
                    if (hasMore) {
                        LoadStatus.SUCCESS
                    } else {
                        LoadStatus.NO_MORE
                    },
                    data.toItemList(true),
                    null
                )
            } else {
                mutableSearchResults.value = Resource(LoadStatus.ERROR, null, null)
            }
        }
    }

    /**
     * Clears the paging so the next fetch starts from the first page; searchResults and
     * tagSelections are left as they are.
     */
    fun reset() {
        offset = null
        loaded = false
        hasMore = false
    }
}
