/*
 * Routes callback results into the three blocks of a request DSL, choosing the block by outcome
 * and by the type of the thrown error.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

class MusesResourceDslCallback(private val dsl: MusesResourceRequestDSL<Any?>) : MusesApiCallback<Any?> {
    override fun onSuccess(response: MusesResponse<out Any?>) {
       dsl.successBlock.invoke(response)
    }
    override fun onFailure(error: Throwable) {
        when(error) {
            is FailureResponseException -> {
                // Rebuilds a response that carries the exception's code and message with null
                // data.
                dsl.failureBlock.invoke(MusesResponse<Nothing>(error.code, error.msg,null))
            }
            else -> {
                dsl.errorBlock.invoke(error)
            }
        }
    }
}
