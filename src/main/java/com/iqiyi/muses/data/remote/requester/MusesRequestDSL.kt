/*
 * Holds a request's success and failure callbacks. onSuccess and onFailure replace the no-op
 * defaults, so the last call wins.
 */
package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.data.entity.MusesResponse

class MusesRequestDSL<T> {
    var successBlock: (MusesResponse<out T>) -> Unit = {}
    var failureBlock: (Throwable) -> Unit = {}


    fun onSuccess(successBlock: (response: MusesResponse<out T>) -> Unit) {
        this.successBlock = successBlock
    }

    fun onFailure(failureBlock: (Throwable) -> Unit) {
        this.failureBlock = failureBlock
    }
}
