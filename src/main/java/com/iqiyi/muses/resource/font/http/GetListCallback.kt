/*
 * Turns a request outcome into a call to one of three blocks in the caller's DSL. Success passes
 * straight through, a FailureResponseException goes to failureBlock, and any other throwable goes
 * to errorBlock.
 */
package com.iqiyi.muses.resource.font.http

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.font.entity.MusesFont

/**
 * 获取列表响应回调分发。
 *
 * @param dsl 来自调用者的回调。
 */
class GetListCallback(
    private val dsl: MusesResourceRequestDSL<MusesResPagedList<MusesFont>>
) : MusesApiCallback<MusesResPagedList<MusesFont>> {
    override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesFont>>) {
        dsl.successBlock(response)
    }

    override fun onFailure(error: Throwable) {
        when (error) {
            is FailureResponseException -> {
                // Rebuilds a response from the exception's code and msg with null data, so
                // failureBlock receives the same response type as successBlock.
                val fakeResponse = MusesResponse<MusesResPagedList<MusesFont>>(
                    error.code,
                    error.msg,
                    null
                )
                dsl.failureBlock(fakeResponse)
            }

            else -> {
                dsl.errorBlock(error)
            }
        }
    }
}
