/*
 * Fetches hot queries and publishes them only when the call succeeds with non-null data.
 */
package app.hotsearch.viewmodel

import app.chat.net.wrap

internal suspend fun HotSearchViewModel.hotQuery() {
    val result = wrap {
        service.fetchHotQueries()
    }
    if (result.isSuccess()) {
        result.data?.hotQuery?.also {
            mutableData.value = it
        }
    }
}
