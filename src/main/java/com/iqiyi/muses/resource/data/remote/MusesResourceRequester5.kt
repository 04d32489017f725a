/*
 * Forwards MusesApiCallback results to the blocks of a MusesResourceRequestDSL.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

private class MusesResourceRequester5(private val dsl: MusesResourceRequestDSL<Any?>) : MusesApiCallback<Any?> {

    override fun onSuccess(response: MusesResponse<out Any?>) {
        dsl.successBlock.invoke(response)
    }

    override fun onFailure(error: Throwable) {
        // A FailureResponseException is rebuilt as a MusesResponse from its code and msg with null
        // data for failureBlock, and any other Throwable goes unchanged to errorBlock.
        if (error is FailureResponseException) {
            val musesErrorEntity = MusesResponse(error.code, error.msg, null)
            dsl.failureBlock.invoke(musesErrorEntity)
        } else {
            dsl.errorBlock.invoke(error)
        }
    }
}
