package app.activity

import app.chat.net.PageResult

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun pageListingRetry(id: Long?, pageSize: Int, dataSource: PageKeyedSource.PageProvider): PageResult<ActivityElement?>? {
    // Same call as pageListing; the provider result is returned unchanged.
    return dataSource.provide(id, pageSize)
}
