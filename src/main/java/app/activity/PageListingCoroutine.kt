package app.activity

import app.chat.net.PageResult

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun pageListing(id: Long?, pageSize: Int, dataSource: PageKeyedSource.PageProvider): PageResult<ActivityElement?>? {
    // Passes the provider's result through unchanged, null included.
    return dataSource.provide(id, pageSize)
}
