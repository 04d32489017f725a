/*
 * Sends one GET request through a MusesRequester, then hands the parsed response, or any Throwable
 * raised on the way, to the callback on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken
import java.util.SortedMap

suspend fun <T> getRequest40(
    requester: MusesRequester,
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<T>
) {
    try {
        // Called on the map within the requester's scope before requestGet, with this path and the
        // GET method.
        with(requester) { params.appendCommonParams(path, "GET") }
        // Response is parsed with the type token and delivered on the main thread
        val musesResp: MusesResponse<T> = requester.requestGet(path, params, object : TypeToken<Any>() {})

        withContext(Dispatchers.Main) {
            // This is still inside the try, so an exception thrown by onSuccess also reaches
            // onFailure.
            callback.onSuccess(musesResp)
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
