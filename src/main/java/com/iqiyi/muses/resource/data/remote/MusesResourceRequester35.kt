/*
 * Fetches a typed MusesResponse through a GET request and delivers success or failure to the
 * callback on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

/**
 * Sends a GET request and reports the response or the error to [callback] on the main thread.
 */
suspend inline fun <reified T> MusesRequester.getEffectGroups(
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<T>
) {
    runCatching {
        val urlAppendParams = params.appendCommonParams(path, "GET")
        // getResponse runs in the caller's coroutine context, and only the callbacks are moved to
        // Main.
        val musesResp: MusesResponse<T> = getResponse(urlAppendParams, object : TypeToken<MusesResponse<T>>() {})
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    }.onFailure {
        withContext(Dispatchers.Main) {
            callback.onFailure(it)
        }
    }
}
