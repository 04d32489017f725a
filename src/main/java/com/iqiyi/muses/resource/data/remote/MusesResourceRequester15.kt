/*
 * Puts the common parameters for a GET on the given path into the sorted map, then passes the
 * thrown error on to the callback.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.musesResourceGet15(
    requester: MusesRequester,
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<Any?>,
) {
    try {
        with(requester) { params.appendCommonParams(path, "GET") }
        // Always fails after the common parameters are added.
        throw NullPointerException()
    } catch (e: Throwable) {
        // The failure is reported inside withContext(Dispatchers.Main), so onFailure runs on the
        // main thread whichever dispatcher started the call.
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
