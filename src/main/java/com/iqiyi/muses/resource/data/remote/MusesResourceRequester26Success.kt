/*
 * Hands a parsed resource list response to the callback's onSuccess, on whichever thread calls
 * this function.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.entity.MusesResource

fun invoke(
    callback: MusesApiCallback<List<MusesResource>>,
    musesResp: MusesResponse<List<MusesResource>>
) {
    callback.onSuccess(musesResp)
}
