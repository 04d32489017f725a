/*
 * Hands a MusesResponse of any data type straight to the callback's onSuccess, without changing
 * dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.musesResourceSuccess16(
    musesResp: MusesResponse<*>,
    callback: MusesApiCallback<Any?>,
) {
    callback.onSuccess(musesResp)
}
