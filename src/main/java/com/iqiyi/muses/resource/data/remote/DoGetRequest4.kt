/*
 * Runs the parameter preparation and then reports to callback on the main dispatcher, either
 * onSuccess with the response or onFailure with any throwable, so the caller stays suspended until
 * the callback returns.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MusesRequester.doGetRequest4(
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<Any?>
) = try {
    // This sits inside the try, so a throw here also ends in onFailure.
    params.appendCommonParams(path, "GET")
    val musesResp: MusesResponse<*> = TODO()
    withContext(Dispatchers.Main) {
        callback.onSuccess(musesResp)
    }
} catch (e: Throwable) {
    withContext(Dispatchers.Main) {
        callback.onFailure(e)
    }
}
