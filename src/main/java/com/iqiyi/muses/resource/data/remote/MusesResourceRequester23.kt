package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

/**
 * Forwards results to the blocks of [dsl]: failure responses go to the failure block,
 * any other error to the error block.
 */
fun <T> createCallback(dsl: MusesResourceRequestDSL<T>): MusesApiCallback<T> = object : MusesApiCallback<T> {
    override fun onFailure(error: Throwable) {
        if (error is FailureResponseException) {
            // Only code and msg are carried over; the failure block always gets null data.
            dsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
        } else {
            // Every other throwable, not just network errors, lands here.
            dsl.errorBlock.invoke(error)
        }
    }

    override fun onSuccess(response: MusesResponse<out T>) {
        dsl.successBlock.invoke(response)
    }
}
