/*
 * Works for any payload type and sends a request's outcome to the DSL's blocks: success, failure
 * for FailureResponseException, and error for everything else.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

class DslRequestCallback(private val dsl: MusesResourceRequestDSL<Any?>) :
    MusesApiCallback<Any> {
    override fun onFailure(error: Throwable) {
        // Only this exception type has a code and message, so only it is turned into a response
        // with null data.
        if (error is FailureResponseException) {
            dsl.failureBlock.invoke(
                MusesResponse(
                    error.code,
                    error.msg,
                    null
                )
            )
        } else {
            dsl.errorBlock.invoke(error)
        }
    }

    override fun onSuccess(response: MusesResponse<out Any>) {
        dsl.successBlock.invoke(response)
    }
}
