/*
 * Passes category-list request results to the DSL's blocks: a success goes to the success block
 * and each failure to the block that matches its kind.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList

class CategoryListDslCallback(private val dsl: MusesResourceRequestDSL<Any?>) :
    MusesApiCallback<MusesResCategoryList> {

    override fun onFailure(error: Throwable) {
        // A FailureResponseException is turned into a data-less response that carries its code and
        // message, so the failure block gets the same shape as a normal response.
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

    override fun onSuccess(response: MusesResponse<out MusesResCategoryList>) {
        dsl.successBlock.invoke(response)
    }
}
