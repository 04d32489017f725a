package app.paging

import android.annotation.SuppressLint
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource

/**
 * A positional data source over a list that is already loaded: the feed pages built from the
 * items a list screen holds, handed to the player.
 */
class ListDataSource<T>(private val list: List<T>) : PositionalDataSource<T>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        val totalCount = list.size
        val position = computeInitialLoadPosition(params, totalCount)
        val loadSize = computeInitialLoadSize(params, position, totalCount)
        callback.onResult(list.subList(position, position + loadSize), position, totalCount)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        val end = minOf(list.size, params.startPosition + params.loadSize)
        callback.onResult(list.subList(params.startPosition, end))
    }
}

/** A paged list holding the given items, one page of them all. */
@SuppressLint("RestrictedApi")
fun <T : Any> createDataSource(vararg items: T): PagedList<T> =
    PagedList.Builder(
        ListDataSource(items.toList()),
        PagedList.Config.Builder().setPageSize(maxOf(1, items.size)).build()
    )
        .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
        .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
        .build()

/** The Java callers' name for [createDataSource]. */
object ArrayDataSource {
    @JvmStatic
    fun <T : Any> create(vararg items: T): PagedList<T> = createDataSource(*items)
}
