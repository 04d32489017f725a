package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

/**
 * Routes MusesApiCallback results to a MusesResourceRequestDSL's blocks: successes to
 * successBlock, FailureResponseException to failureBlock, and every other error to errorBlock.
 */
class DslApiCallback(private val dsl: MusesResourceRequestDSL<Any?>) : MusesApiCallback<Any?> {
    override fun onFailure(error: Throwable) {
        if (error is FailureResponseException) {
            // The exception's code and message are rewrapped as a MusesResponse with null data.
            dsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
        } else {
            dsl.errorBlock.invoke(error)
        }
    }

    override fun onSuccess(response: MusesResponse<out Any?>) {
        dsl.successBlock.invoke(response)
    }
}
