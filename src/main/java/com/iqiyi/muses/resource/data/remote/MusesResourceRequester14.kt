/*
 * Routes the outcome of a resource request to the blocks of a MusesResourceRequestDSL. A success
 * response goes unchanged to successBlock, and any throwable other than FailureResponseException
 * goes to errorBlock.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

class MusesResourceRequester14(
    private val dsl: MusesResourceRequestDSL<Any?>,
) : MusesApiCallback<Any?> {

    override fun onFailure(error: Throwable) {
        if (error is FailureResponseException) {
            // A FailureResponseException is rebuilt as a response with its code and message and
            // null data.
            dsl.failureBlock(MusesResponse(error.code, error.msg, null))
        } else {
            dsl.errorBlock(error)
        }
    }

    override fun onSuccess(response: MusesResponse<out Any?>) {
        dsl.successBlock(response)
    }
}
