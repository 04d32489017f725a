/*
 * Adapts a suspend page loader to the Paging library's page-keyed source, blocking the calling
 * thread with runBlocking on each load. loadInitial always asks for page 1, and loadAfter asks for
 * the key that the previous result handed back. Each load posts LOADING and then SUCCESS, NO_MORE,
 * EMPTY or an error to its own LiveData, while nextKey follows the response's next page key. On
 * failure, a load stores a retry closure that replays the same params and callback.
 * DataSourceFactory creates a new source on each create() and publishes it, so observers can reach
 * the current source's state and retry.
 */
package app.template

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.chat.net.NetworkState
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import common.paging.hasNext
import common.paging.nextPageKey
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.MutableLiveData

class TemplatePageKeyedDataSource<T : Any>(
        private val provider: PageProvider<T>
) : PageKeyedDataSource<Long, T>() {

    companion object

    interface PageProvider<T : Any> {
        suspend fun loadPage(page: Long, limit: Int): MusesResPagedList<T>
    }

    // keep a function reference for the retry event
    @JvmField
    var retry: (() -> Unit)? = null
    /**
     * obtains the initial load state
     */
    @JvmField
    val initialState = MutableLiveData<NetworkState>()

    /**
     * obtains the after load state
     */
    @JvmField
    val afterState = MutableLiveData<NetworkState>()

    /**
     * Updated only by non-empty responses; empty or failed loads leave the last key in place.
     */
    @JvmField
    val nextKey = MutableLiveData<Long>()


    override fun loadInitial(params: LoadInitialParams<Long>,
                             callback: LoadInitialCallback<Long, T>) {

        initialState.postValue(NetworkState.LOADING)
        runBlocking {
            try {
                val page = 1L
                val response = provider.loadPage(page, params.requestedLoadSize)
                val list = response.list
                // A null or empty list posts EMPTY and returns without calling the callback.
                if (!list.isNullOrEmpty()) {
                    val lastState = if (response.hasNext()) {
                        NetworkState.SUCCESS
                    } else {
                        NetworkState.NO_MORE
                    }
                    initialState.postValue(lastState)
                    nextKey.postValue(response.nextPageKey())
                    // The key is response.next as a Long when hasNext() is true, otherwise null,
                    // which tells Paging there is no later page; next = 2 gives 2L, and a null
                    // next while hasNext() is true gives 0L.
                    val next = if (response.hasNext()) (response.next
                            ?: 0).toLong() else null
                    // The previous key is null because loadBefore never loads anything.
                    callback.onResult(
                            list, null,
                            next
                    )
                } else {
                    initialState.postValue(NetworkState.EMPTY)
                }
            } catch (ignore: Throwable) {
                // The closure captures the same params and callback, so invoking retry reruns this
                // exact initial load.
                retry = {
                    loadInitial(params, callback)
                }
                initialState.postValue(NetworkState.FACTORY.error(ignore.message
                        ?: "unknown error", ignore))
            }
        }
    }


    override fun loadBefore(params: LoadParams<Long>,
                            callback: LoadCallback<Long, T>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(params: LoadParams<Long>,
                           callback: LoadCallback<Long, T>) {
        afterState.postValue(NetworkState.LOADING)
        runBlocking {
            try {
                // The key is the next value this source passed to onResult on the last successful
                // load.
                val page = params.key
                val response = provider.loadPage(page, params.requestedLoadSize)
                val list = response.list
                if (!list.isNullOrEmpty()) {
                    val lastState = if (response.hasNext()) {
                        NetworkState.SUCCESS
                    } else {
                        NetworkState.NO_MORE
                    }
                    afterState.postValue(lastState)
                    nextKey.postValue(response.nextPageKey())
                    val next = if (response.hasNext()) (response.next
                            ?: 0).toLong() else null
                    callback.onResult(
                            list,
                            next
                    )

                } else {
                    // Posts EMPTY and skips onResult, so no further pages are appended.
                    afterState.postValue(NetworkState.EMPTY)
                }
            } catch (ignore: Throwable) {
                // Replays this append with the same key and callback when retry is invoked.
                retry = {
                    loadAfter(params, callback)
                }
                afterState.postValue(NetworkState.FACTORY.error(ignore.message
                        ?: "unknown error", ignore))
            }
        }
    }

    class DataSourceFactory<T : Any>(
            private val provider: PageProvider<T>
    ) : DataSource.Factory<Long, T>() {
        @JvmField
        val sourceLiveData = MutableLiveData<TemplatePageKeyedDataSource<T>>()
        override fun create(): DataSource<Long, T> {
            val source =
                    TemplatePageKeyedDataSource(provider)
            // postValue lets create() run off the main thread; observers receive each new source
            // in turn.
            sourceLiveData.postValue(source)
            return source
        }
    }
}
