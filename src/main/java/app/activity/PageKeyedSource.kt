/*
 * Exposes paging data from a suspend provider as a LiveData-backed paged list with observable load
 * states. A SourceFactory builds a new PageKeyedSource for each invalidation and posts it to its
 * `source` LiveData, and the companion builders switchMap that LiveData so the returned states
 * always follow the current source. Each load runs the provider with runBlocking and passes the
 * result to the paging callback. On a failed load, a closure is stored so that retryAllFailed can
 * run the same load again.
 */
package app.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.chat.net.ApiException2
import app.chat.net.BaseResponse
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.PageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

/**
 * The three transforms may rewrite a page before it reaches the paging callback; when one is null,
 * the provider's list is used unchanged.
 */
class PageKeyedSource<T>(
        private val provider: suspend (Long?, Int) -> BaseResponse<PageResult<T>>,
        private val initialTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?,
        private val afterTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?,
        private val beforeTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?
) : androidx.paging.PageKeyedDataSource<Long, T>() {

    interface PageProvider<T> {
        suspend fun load(afterIndex: Long?, limit: Int): BaseResponse<PageResult<T>>
    }

    companion object {
        /**
         * Wraps the interface in a lambda so it fits the same factory the lambda-based builders
         * use.
         */
        fun <T> create4(
                provider: PageProvider<T>,
                pageSize: Int = 20,
                prefetchDistance: Int = 60,
                boundaryCallback: PagedList.BoundaryCallback<T>? = null,
                initialTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)? = null,
                afterTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)? = null,
                beforeTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)? = null
        ): ListingResult<T> {
            val source = SourceFactory<T>({ index, limit -> provider.load(index, limit) }, initialTransform, afterTransform, beforeTransform)
            // The first request asks for prefetchDistance items and later ones for pageSize, so
            // with the defaults the provider gets (null, 60) and then (key, 20).
            val config = PagedList.Config.Builder()
                    .setInitialLoadSizeHint(prefetchDistance)
                    .setPageSize(pageSize)
                    .setEnablePlaceholders(false)
                    .build()

            val livePagedList = LivePagedListBuilder(source, config).setBoundaryCallback(boundaryCallback).build()

            // ListingResult's order: paged list, load-more (after) state, refresh (initial) state,
            // refresh, retry, the total (key) count.
            return ListingResult(
                    livePagedList,
                    source.source.switchMap { it.afterState },
                    source.source.switchMap { it.initialState },
                    { source.source.value?.invalidate() },
                    { source.source.value?.retryAllFailed() },
                    source.source.switchMap { it.keyState }
            )
        }


        /**
         * Delegates to create2 without transforms, so only the item mapping applies.
         */
        fun <FROM, TO> create3(
                provider: suspend (Long?, Int) -> BaseResponse<PageResult<FROM>>,
                pageSize: Int = 20,
                prefetchDistance: Int = 60,
                boundaryCallback: PagedList.BoundaryCallback<TO>? = null,
                mapFun: (FROM) -> TO
        ): ListingResult<TO> {
            return create2(provider, pageSize, prefetchDistance, boundaryCallback, mapFun = mapFun)
        }

        fun <FROM, TO> create2(
                provider: suspend (Long?, Int) -> BaseResponse<PageResult<FROM>>,
                pageSize: Int = 20,
                prefetchDistance: Int = 60,
                boundaryCallback: PagedList.BoundaryCallback<TO>? = null,
                initialTransform: ((PageKeyedSource<FROM>, List<FROM>) -> List<FROM>)? = null,
                afterTransform: ((PageKeyedSource<FROM>, List<FROM>) -> List<FROM>)? = null,
                beforeTransform: ((PageKeyedSource<FROM>, List<FROM>) -> List<FROM>)? = null,
                mapFun: (FROM) -> TO
        ): ListingResult<TO> {
            val sourceFactory = SourceFactory(provider, initialTransform, afterTransform, beforeTransform)
            val config = PagedList.Config.Builder()
                    .setInitialLoadSizeHint(prefetchDistance)
                    .setPageSize(pageSize)
                    .setEnablePlaceholders(false)
                    .build()

            // Transforms run on FROM items inside the source, before mapFun converts each item to
            // TO.
            val livePagedList = LivePagedListBuilder(sourceFactory.map(mapFun), config).setBoundaryCallback(boundaryCallback).build()

            return ListingResult(
                    livePagedList,
                    sourceFactory.source.switchMap { it.afterState },
                    sourceFactory.source.switchMap { it.initialState },
                    { sourceFactory.source.value?.invalidate() },
                    { sourceFactory.source.value?.retryAllFailed() },
                    sourceFactory.source.switchMap { it.keyState }
            )
        }

    }

    // keep a function reference for the retry event
    private var pendingRetry: (() -> Unit)? = null

    @JvmField
    val afterState = MutableLiveData<NetworkState>()
    @JvmField
    val initialState = MutableLiveData<NetworkState>()
    @JvmField
    val keyState = MutableLiveData<Long>()

    /**
     * Belongs to one source instance, so a refresh starts with an empty map; transforms receive
     * the source and can keep data here between pages.
     */
    val cache = ConcurrentHashMap<String, Any?>()

    /**
     * Clears the stored retry before running it, so a second call does nothing until that retry
     * fails again and stores a new one.
     */
    fun retryAllFailed() {
        val prevRetry = pendingRetry
        pendingRetry = null
        prevRetry?.apply {
            // Runs the retry off the caller's thread because loadInitial and loadAfter block on
            // network work.
            GlobalScope.launch(Dispatchers.IO) {
                this@apply.invoke()
            }

        }
    }


    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, T>) {
        initialState.postValue(NetworkState.LOADING) //接口请求中的状态
        // Blocks the paging thread until the provider returns, so the callback is called
        // synchronously within this method.
        runBlocking {
            try {
                val rep = provider.invoke(null, params.requestedLoadSize)
                if (rep.isSuccess()) {
                    rep.data?.let {
                        keyState.postValue(it.total) //总数
                        // A null previous key means loadBefore is never requested; the next key is
                        // the response index only when hasMore is true, and null ends forward
                        // paging.
                        callback.onResult(initialTransform?.invoke(this@PageKeyedSource, it.list)
                                ?: it.list, null, if (it.hasMore) it.index else null)
                        // State is posted after the callback; an empty first page becomes EMPTY,
                        // while a non-empty page becomes SUCCESS or NO_MORE depending on hasMore.
                        when {
                            it.list.isNotEmpty() -> {
                                if (it.hasMore) {
                                    initialState.postValue(NetworkState.SUCCESS) //有数据
                                } else {
                                    initialState.postValue(NetworkState.NO_MORE) //全部加载完毕，无更多数据
                                }
                            }
                            else -> initialState.postValue(NetworkState.EMPTY) //无数据
                        }
                    } ?: run {
                        // A successful response without data is reported as an error and the
                        // callback is not called, so the list stays unloaded until a retry.
                        pendingRetry = { loadInitial(params, callback) }
                        initialState.postValue(NetworkState.FACTORY.error(rep.message, ApiException2(rep.code, "data is null", null)))
                    }
                } else {
                    pendingRetry = { loadInitial(params, callback) }
                    initialState.postValue(NetworkState.FACTORY.error(rep.message, ApiException2(rep.code, rep.message, null)))
                }
            } catch (e: Throwable) {
                // Catches any Throwable from the provider or the transforms, stores the same
                // params and callback for retry, and falls back to a fixed message when the
                // exception has none.
                pendingRetry = { loadInitial(params, callback) }
                initialState.postValue(NetworkState.FACTORY.error(e.message ?: "unknown error", e))
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, T>) {

    }

    /**
     * Works like loadInitial, but the key comes from the previous page's index, and it reports
     * through afterState.
     */
    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, T>) {
        afterState.postValue(NetworkState.LOADING) //请求下一页的状态
        runBlocking {
            try {
                val rep = provider.invoke(params.key, params.requestedLoadSize)
                if (rep.isSuccess()) {
                    rep.data?.let {
                        keyState.postValue(it.total) //总数
                        callback.onResult(afterTransform?.invoke(this@PageKeyedSource, it.list)
                                ?: it.list, if (it.hasMore) it.index else null)
                        when {
                            it.list.isNotEmpty() -> {
                                if (it.hasMore) {
                                    afterState.postValue(NetworkState.SUCCESS) //请求成功
                                } else {
                                    afterState.postValue(NetworkState.NO_MORE) //无更多数据了
                                }
                            }
                            else -> afterState.postValue(NetworkState.NO_MORE) //无更多数据了
                        }
                    } ?: run {
                        // On failure the callback is not called, and the stored closure repeats
                        // this exact key and size.
                        pendingRetry = { loadAfter(params, callback) }
                        afterState.postValue(NetworkState.FACTORY.error(rep.message, ApiException2(rep.code, "data is null", null)))
                    }

                } else {
                    pendingRetry = { loadAfter(params, callback) }
                    afterState.postValue(NetworkState.FACTORY.error(rep.message, ApiException2(rep.code, rep.message, null)))
                }
            } catch (e: Throwable) {
                pendingRetry = { loadAfter(params, callback) }
                afterState.postValue(NetworkState.FACTORY.error(e.message ?: "unknown error", e))
            }
        }
    }

    /**
     * Each call to create must return a new source, because an invalidated DataSource cannot be
     * reused.
     */
    class SourceFactory<T>(
            private val provider: suspend (Long?, Int) -> BaseResponse<PageResult<T>>,
            private val initialTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?,
            private val afterTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?,
            private val beforeTransform: ((PageKeyedSource<T>, List<T>) -> List<T>)?
    ) : DataSource.Factory<Long, T>() {
        val source = MutableLiveData<PageKeyedSource<T>>()
        override fun create(): DataSource<Long, T> {
            return PageKeyedSource<T>(provider, initialTransform, afterTransform, beforeTransform).also {
                // postValue updates observers asynchronously, so the switchMapped states switch to
                // the new source shortly after it is created.
                source.postValue(it)
            }
        }
    }
}
