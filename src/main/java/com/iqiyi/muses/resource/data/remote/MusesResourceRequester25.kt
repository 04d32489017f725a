/*
 * Requests a list of resource categories by GET and passes the parsed response, or any thrown
 * error, to the callback, switching to the main dispatcher for each call.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import com.iqiyi.muses.resource.entity.MusesResourceCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

/**
 * Runs a GET request and reports the result to [callback] on the main thread.
 */
suspend fun apply(
    requester: MusesRequester,
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<List<MusesResourceCategory>>
) {
    try {
        // Must come before getJson, which is handed this same params map.
        with(requester) { params.appendCommonParams(path, "GET") }
        val musesResp: MusesResponse<List<MusesResourceCategory>> = MusesApiModule.get().getJson(
            path, params, object : com.google.gson.reflect.TypeToken<MusesResponse<List<MusesResourceCategory>>>() {})
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    } catch (e: Throwable) {
        // Both callback paths run on Dispatchers.Main, and this function suspends until the chosen
        // callback returns.
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
