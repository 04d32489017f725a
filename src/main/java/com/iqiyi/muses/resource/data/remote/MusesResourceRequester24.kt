/*
 * Requests a list of resource category groups by GET and passes the parsed response, or any thrown
 * error, to the callback on the main dispatcher; the callback's type decides which apply overload
 * in this package is called.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import com.iqiyi.muses.resource.entity.MusesResourceCategoryGroup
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
    callback: MusesApiCallback<List<MusesResourceCategoryGroup>>
) {
    try {
        with(requester) { params.appendCommonParams(path, "GET") }
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson can deserialize
        // the list inside the response.
        val musesResp: MusesResponse<List<MusesResourceCategoryGroup>> = MusesApiModule.get().getJson(
            path, params, object : com.google.gson.reflect.TypeToken<MusesResponse<List<MusesResourceCategoryGroup>>>() {})
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    } catch (e: Throwable) {
        // Catches every Throwable, including any raised by onSuccess above.
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
