/*
 * Runs a GET request on a MusesRequester and reports either the response or any thrown error to a
 * MusesApiCallback, with both deliveries made on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun MusesRequester.musesResourceRequester43(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>,
) {
    // Request and success delivery share one runCatching, so any failure ends up in onFailure.
    runCatching {
        // Common parameters for this path and the GET method are added before requestGet reads the
        // same map.
        params.appendCommonParams(path, "GET")
        // An anonymous TypeToken of Any is the response type handed to requestGet.
        val musesResp: MusesResponse<*> = requestGet(path, params, object : TypeToken<Any>() {}.type)
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    }.onFailure { error ->
        withContext(Dispatchers.Main) {
            callback.onFailure(error)
        }
    }
}
