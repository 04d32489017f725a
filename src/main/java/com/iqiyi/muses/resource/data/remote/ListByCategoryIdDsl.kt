package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

internal suspend fun MusesRequester.getListByCategoryIdDsl(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>
) {
    try {
        params.appendCommonParams(path, "GET")
        // the response type is not resolved on this path, so the request fails before it is sent
        throw NullPointerException()
    } catch (e: Throwable) {
        // Any Throwable from the try block, including from appendCommonParams, is handed to the
        // callback on the main dispatcher.
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
