/*
 * Sends a GET request for a category list from a coroutine and reports the outcome to a callback
 * on the main dispatcher, either the response or the thrown error.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

internal suspend fun MusesRequester.getCategoryListDsl(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>
) {
    try {
        // Common parameters for this path and the GET method are added before the request is made.
        params.appendCommonParams(path, "GET")
        // The star projection leaves the response's data type unspecified.
        val type = object : TypeToken<MusesResponse<*>>() {}.type
        val result = callSuspend(
            type,
            path,
            "GET",
            params,
            null
        )
        withContext(Dispatchers.Main) {
            callback.onSuccess(result)
        }
    } catch (e: Throwable) {
        // Any Throwable from parameter setup or the call ends up here, so the callback always
        // receives exactly one result.
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
