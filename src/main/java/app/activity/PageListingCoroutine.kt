/*
 * Loads one page from the provider with the given page key and size.
 */
package app.activity

import app.chat.net.BaseResponse
import app.chat.net.PageResult

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun <T> pageListing(id: Long?, pageSize: Int, dataSource: PageKeyedSource.PageProvider<T>): BaseResponse<PageResult<T>> {
    return dataSource.load(id, pageSize)
}
