/*
 * Sends a GET request with sorted parameters and reports the response, or any thrown error, to the
 * callback on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

internal suspend fun MusesRequester.musesGetRequest16(
    path: String, params: SortedMap<String, String>,
    callback: MusesApiCallback<Any?>
) = runCatching {
    appendCommonParams(
        params = params,
        path = path,
        httpMethod = "GET"
    )
    // Any exception from here on, including one thrown by onSuccess, is caught by runCatching and
    // passed to onFailure.
    val musesResp: MusesResponse<*> = requestGet(path, params)
    // Only the callback is switched to Main, so an exception raised inside onSuccess still ends in
    // the onFailure branch below.
    withContext(Dispatchers.Main) {
        callback.onSuccess(musesResp)
    }
}.onFailure {
    withContext(Dispatchers.Main) {
        callback.onFailure(it)
    }
}
