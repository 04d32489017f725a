/*
 * Passes an error straight to the callback's onFailure, on whatever thread the coroutine is
 * running.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.musesResourceFailure16(
    error: Throwable,
    callback: MusesApiCallback<Any?>,
) {
    callback.onFailure(error)
}
