/*
 * Passes an error from a resource list request straight to the callback's onFailure.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.entity.MusesResource

fun invoke(callback: MusesApiCallback<List<MusesResource>>, error: Throwable) {
    callback.onFailure(error)
}
