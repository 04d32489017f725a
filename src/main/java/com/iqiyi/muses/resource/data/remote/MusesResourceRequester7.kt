/*
 * Runs a GET request in the calling coroutine and hands the response, or any error thrown, to the
 * callback on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun MusesRequester.doGetRequest7(
    path: String, params: SortedMap<String, String>, callback: MusesApiCallback<Any?>
) {
    // Any Throwable in this block ends in onFailure rather than reaching the caller, including
    // cancellation and errors thrown by onSuccess itself.
    try {
        params.appendCommonParams(path, "GET")
        val musesResp = this.fetchResponse(path, params)
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            callback.onFailure(t)
        }
    }
}
