/*
 * Reports an error through the callback's onFailure on Dispatchers.Main; private, so callable only
 * within this file.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MusesApiCallback<Any?>.musesResourceRequester73Failure(error: Throwable) {
    withContext(Dispatchers.Main) {
        onFailure(error)
    }
}
