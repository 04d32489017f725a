/*
 * Pages substitute video clips from the service into a paging list, and inserts header entries
 * wherever the grouping key changes. Factory creates one source per data set and publishes it, so
 * callers can observe that source's load states, total count and retry hook. loadInitial asks for
 * the first page with no cursors. Each successful page records cursors from its last clip, and
 * loadAfter sends them back with the page key. The last grouping key seen is kept on the source,
 * so grouping carries on across pages of the same source.
 */
package app.dorvavik.source

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.chat.net.ApiException2
import app.chat.net.NetworkState
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.runBlocking

class SubstituteClipPagedSource(private val repository: SubstituteClipParams) :
    PageKeyedDataSource<Long, VideoClipVO>() {

    companion object {
        // Puts a header item in front of every clip whose grouping key differs from the last one seen.
        private fun List<VideoClipVO>?.filterClips(
            x: SubstituteClipPagedSource,
            title: Int,
            hidePreOrder: Boolean
        ): List<VideoClipVO>? {
            // A null list gives null, and callers then keep the page's own list.
            if (this == null) return null
            val new = mutableListOf<VideoClipVO>()
            // Counts the headers added; if it stays 0, the rebuilt list is thrown away.
            var preOrderCount = 0

            forEach { clip ->
                if (clip.selected) return@forEach

                // The title argument picks the grouping: 0 groups by title unless hidePreOrder, 3
                // groups by order, and any other value groups by title. Because lastSeenKey starts
                // at 0, the first clip gets a header unless its key equals 0.
                when (title) {
                    0 -> {
                        if (x.lastSeenKey != clip.title && !hidePreOrder) {
                            preOrderCount++
                            x.lastSeenKey = clip.title
                            new.add(VideoClipVO().apply {
                                selected = true
                                this.title = clip.title
                                this.order = clip.order
                            })
                        }
                    }
                    3 -> {
                        if (x.lastSeenKey != clip.order) {
                            preOrderCount++
                            x.lastSeenKey = clip.order
                            new.add(VideoClipVO().apply {
                                selected = true
                                this.title = clip.title
                                this.order = clip.order
                            })
                        }
                    }
                    else -> {
                        // With titles a, a, b the result is header a, clip, clip, header b, clip,
                        // which is five items and preOrderCount 2.
                        if (x.lastSeenKey != clip.title) {
                            preOrderCount++
                            x.lastSeenKey = clip.title
                            new.add(VideoClipVO().apply {
                                selected = true
                                this.title = clip.title
                                this.order = clip.order
                            })
                        }
                    }
                }

                new.add(clip)
            }

            // With no header added, the original list is returned, including any clips already
            // flagged selected.
            return if (preOrderCount <= 0) this else new
        }
    }

    /**
     * Status of the first-page load; afterState tracks pages appended later.
     */
    @JvmField
    val initialState = MutableLiveData<NetworkState>()
    @JvmField
    val afterState = MutableLiveData<NetworkState>()
    /**
     * Comes from the server's total, not from the size of the filtered list.
     */
    @JvmField
    val totalCount = MutableLiveData<Long>()
    /**
     * Set on every failure to repeat the same load with the same params and callback, and never
     * cleared on success.
     */
    @JvmField
    var retryCallback: (() -> Unit)? = null

    /**
     * Cursors taken from the last item of the latest delivered page. Every header is followed by
     * its clip, so the last item of a rebuilt list is a real clip.
     */
    @Volatile
    private var lastClipId: String? = null
    @Volatile
    private var lastClipTitle: String? = null

    /**
     * Posts each new source so observers can switch to its LiveData fields and retryCallback;
     * postValue is used because create may run off the main thread.
     */
    open class Factory(private val repository: SubstituteClipParams) :
        DataSource.Factory<Long, VideoClipVO>() {
        @JvmField
        val sources = MutableLiveData<SubstituteClipPagedSource>()
        override fun create(): DataSource<Long, VideoClipVO> {
            val source = SubstituteClipPagedSource(repository)
            sources.postValue(source)
            return source
        }
    }

    /**
     * Typed Any because mode 3 compares order while the other modes compare title. A fresh source
     * from Factory starts again at 0.
     */
    private var lastSeenKey: Any? = 0

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, VideoClipVO>
    ) {
        // LOADING is posted before the request, so observers see it while runBlocking holds this
        // thread.
        afterState.postValue(NetworkState.LOADING)
        // Blocks the paging worker thread until the suspend call ends, so the callback is invoked
        // before loadAfter returns.
        runBlocking {
            try {
                // The page key and both cursors from the previous page identify where this page
                // continues.
                val response = repository.dorvaVikService.getSubstituteClips(
                    repository.starIds,
                    repository.videoIds,
                    repository.videoId,
                    lastClipTitle,
                    repository.collectionIds,
                    repository.clipId,
                    repository.productionType,
                    repository.sortType,
                    repository.faceTags,
                    lastClipId,
                    repository.minDuration,
                    params.key,
                    params.requestedLoadSize
                )
                if (response.isSuccess()) {
                    response.data?.let {
                        totalCount.postValue(it.total)
                        // repository.pageSize is passed as the grouping mode.
                        val newList = it.list.filterClips(
                            this@SubstituteClipPagedSource, repository.pageSize, repository.preOrder
                        )
                        if (newList != null) {
                            it.list = newList
                        }
                        // Cursors are updated before the page is handed to the callback; an empty
                        // page keeps the previous cursors.
                        if (it.list.isNotEmpty()) {
                            synchronized(this) {
                                lastClipId = it.list.last().clipId.toString()
                                lastClipTitle = it.list.last().originQipuId.toString()
                            }
                        }
                        // The server's index becomes the next key, and null tells paging there are
                        // no further pages.
                        val item = if (it.hasMore) it.index else null
                        callback.onResult(it.list, item)
                        // An empty page reports NO_MORE even when hasMore is true.
                        if (it.list.isNotEmpty()) {
                            if (it.hasMore)
                                afterState.postValue(NetworkState.SUCCESS)
                            else
                                afterState.postValue(NetworkState.NO_MORE)
                        } else {
                            afterState.postValue(NetworkState.NO_MORE)
                        }
                    } ?: let {
                        // A successful response with null data is still reported as an error and
                        // can be retried.
                        retryCallback = {
                            loadAfter(params, callback)
                        }
                        afterState.postValue(
                            NetworkState.FACTORY.error(
                                response.message,
                                ApiException2(response.code, "data is null", null)
                            )
                        )
                    }
                } else {
                    retryCallback = {
                        loadAfter(params, callback)
                    }
                    afterState.postValue(
                        NetworkState.FACTORY.error(
                            response.message,
                            ApiException2(response.code, response.message, null)
                        )
                    )
                }
            } catch (e: Throwable) {
                // Catches any Throwable, including one thrown from the callback, and falls back to
                // a fixed message when there is none.
                retryCallback = {
                    loadAfter(params, callback)
                }
                val message = e.message ?: "unknown error"
                afterState.postValue(NetworkState.FACTORY.error(message, e))
            }
        }
    }
    /**
     * Left empty because loadInitial passes a null previous key, so paging never requests earlier
     * pages.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, VideoClipVO>
    ) {
    }
    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, VideoClipVO>
    ) {
        initialState.postValue(NetworkState.LOADING)
        runBlocking {
            try {
                // The first page is requested with no cursors and a null page key.
                val response = repository.dorvaVikService.getSubstituteClips(
                    repository.starIds,
                    repository.videoIds,
                    repository.videoId,
                    null,
                    repository.collectionIds,
                    repository.clipId,
                    repository.productionType,
                    repository.sortType,
                    repository.faceTags,
                    null,
                    repository.minDuration,
                    null,
                    params.requestedLoadSize
                )
                if (response.isSuccess()) {
                    response.data?.let {
                        totalCount.postValue(it.total)
                        val newList = it.list.filterClips(
                            this@SubstituteClipPagedSource,
                            repository.pageSize,
                            repository.preOrder
                        )
                        if (newList != null) {
                            it.list = newList
                        }

                        val item = if (it.hasMore) it.index else null
                        // The null previous key makes the list append-only.
                        callback.onResult(it.list, null, item)
                        if (it.list.isNotEmpty()) {
                            // The cursors are set only after the callback has received the page.
                            synchronized(this) {
                                lastClipId = it.list.last().clipId.toString()
                                lastClipTitle = it.list.last().originQipuId.toString()
                            }
                            if (it.hasMore)
                                initialState.postValue(NetworkState.SUCCESS)
                            else
                                initialState.postValue(NetworkState.NO_MORE)
                        } else {
                            // EMPTY here, unlike the NO_MORE of loadAfter, separates a data set
                            // with nothing in it from one that has run out.
                            initialState.postValue(NetworkState.EMPTY)
                        }
                    } ?: let {
                        retryCallback = {
                            loadInitial(params, callback)
                        }
                        initialState.postValue(
                            NetworkState.FACTORY.error(
                                response.message,
                                ApiException2(response.code, "data is null", null)
                            )
                        )
                    }
                } else {
                    retryCallback = {
                        loadInitial(params, callback)
                    }
                    initialState.postValue(
                        NetworkState.FACTORY.error(
                            response.message,
                            ApiException2(response.code, response.message, null)
                        )
                    )
                }
            } catch (e: Throwable) {
                retryCallback = {
                    loadInitial(params, callback)
                }
                val message = e.message ?: "unknown error"
                initialState.postValue(NetworkState.FACTORY.error(message, e))
            }
        }
    }
}
