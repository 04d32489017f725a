/*
 * Runs a category-list GET and reports the result to a callback on the main dispatcher. Common
 * parameters are added to the sorted map first. callSuspend then parses the body into the type
 * held by a TypeToken.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

suspend fun MusesRequester.categoriesDslRequest(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<MusesResCategoryList>
) {
    try {
        params.appendCommonParams(path, "GET")

        // The anonymous subclass keeps the generic type at runtime, and the parser needs it.
        val reqType = object : TypeToken<MusesResCategoryList>(){}.type

        val musesResp: MusesResponse<MusesResCategoryList> =
            callSuspend(reqType, path, "GET", params, null)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(musesResp)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            callback?.onFailure(t)
        }
    }
}
