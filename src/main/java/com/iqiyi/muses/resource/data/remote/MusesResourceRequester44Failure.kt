/*
 * Switches to Dispatchers.Main and reports the error through the callback's onFailure, suspending
 * until it returns.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusesApiCallback<Any?>.musesResourceRequester44Failure(error: Throwable) {
    withContext(Dispatchers.Main) {
        onFailure(error)
    }
}
