/*
 * Reports a response through the callback's onSuccess on Dispatchers.Main; being private, it can
 * be called only from this file.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MusesApiCallback<Any?>.musesResourceRequester72Success(musesResp: MusesResponse<*>) {
    withContext(Dispatchers.Main) {
        onSuccess(musesResp)
    }
}
