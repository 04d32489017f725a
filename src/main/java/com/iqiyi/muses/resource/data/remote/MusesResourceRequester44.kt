/*
 * Same GET-and-report flow as musesResourceRequester43, but the type comes from
 * MusesResourceRequester44Token and both outcomes go through helpers that switch to
 * Dispatchers.Main.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap

private suspend inline fun MusesRequester.musesResourceRequester44(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>,
) {
    // Request and success delivery share one runCatching, so any failure ends up in onFailure.
    runCatching {
        // Parameters are completed for this path and GET before requestGet reads them.
        params.appendCommonParams(path, "GET")
        val musesResp: MusesResponse<*> = requestGet(path, params, MusesResourceRequester44Token().type)
        callback.musesResourceRequester44Success(musesResp)
    }.onFailure {
        callback.musesResourceRequester44Failure(it)
    }
}
