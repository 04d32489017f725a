/*
 * Switches to Dispatchers.Main, calls the callback's onSuccess with the response, and suspends the
 * caller until it returns; used by musesResourceRequester6.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusesApiCallback<Any?>.musesResourceRequester62Success(musesResp: MusesResponse<*>) {
    withContext(Dispatchers.Main) {
        onSuccess(musesResp)
    }
}
