/*
 * Routes callback results to the blocks held by the DSL object. Successes pass to successBlock
 * unchanged, while a FailureResponseException is rebuilt as a response with its code, its message
 * and null data.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

class DslApiCallback(private val dsl: MusesResourceRequestDSL<Any?>) : MusesApiCallback<Any?> {

    override fun onSuccess(response: MusesResponse<out Any?>) {
        dsl.successBlock.invoke(response)
    }

    override fun onFailure(error: Throwable) {
        // Only this exception type reaches failureBlock, and every other throwable goes to
        // errorBlock.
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
}
