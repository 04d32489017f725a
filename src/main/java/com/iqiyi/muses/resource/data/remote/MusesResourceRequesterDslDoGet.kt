/*
 * Does a generic GET for any response type and delivers the result on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.SortedMap

/**
 * It is inline with a reified T, so the TypeToken below captures the caller's actual type rather
 * than an erased one.
 */
suspend inline fun <reified T> MusesRequester.dslDoGet(
    path: String,
    params: SortedMap<String, Any?>,
    callback: MusesApiCallback<T>
) {
    try {
        params.appendCommonParams(path, "GET")

        val reqType = object : TypeToken<T>(){}.type

        val musesResp: MusesResponse<T> =
            callSuspend(reqType, path, "GET", params, null)
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            callback.onFailure(t)
        }
    }
}
