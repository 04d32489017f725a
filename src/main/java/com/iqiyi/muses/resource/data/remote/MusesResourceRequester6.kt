/*
 * Another GET-and-report flow: the type comes from MusesResourceRequester61, and results go to
 * musesResourceRequester62Success or musesResourceRequester63Failure, which run the callback on
 * the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap

private suspend inline fun MusesRequester.musesResourceRequester6(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>,
) {
    // Request and success delivery share one runCatching, so any failure ends up in onFailure.
    runCatching {
        // Parameters are completed before requestGet uses the same map.
        params.appendCommonParams(path, "GET")
        val resp: MusesResponse<*> = requestGet(path, params, MusesResourceRequester61().type)
        callback.musesResourceRequester62Success(resp)
    }.onFailure { error ->
        callback.musesResourceRequester63Failure(error)
    }
}
