/*
 * Loads one page from the provider by key and size and returns the response unchanged.
 */
package app.activity

import app.chat.net.BaseResponse
import app.chat.net.PageResult

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun <T> pageListingRetry(id: Long?, pageSize: Int, dataSource: PageKeyedSource.PageProvider<T>): BaseResponse<PageResult<T>> {
    return dataSource.load(id, pageSize)
}
