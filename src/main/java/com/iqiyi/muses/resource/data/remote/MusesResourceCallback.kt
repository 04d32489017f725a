/*
 * Adapts API callback results to the blocks of a resource request DSL, splitting failures into
 * server failure responses and other errors.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

internal class MusesResourceCallback(
    private val dsl: MusesResourceRequestDSL<Any?>
) : MusesApiCallback<Any?> {
    override fun onFailure(error: Throwable) {
        if (error is FailureResponseException) {
            // The exception's code and message are rebuilt into a MusesResponse with null data, so
            // failureBlock receives the same response type as successBlock.
            dsl.failureBlock(MusesResponse(error.code, error.msg, null))
        } else {
            dsl.errorBlock(error)
        }
    }

    override fun onSuccess(response: MusesResponse<out Any?>) {
        dsl.successBlock(response)
    }
}
