/*
 * Routes the outcome of a category-list request to a request DSL's blocks: successful responses go
 * unchanged to the success block, and errors go to the failure or error block.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList

class CategoriesDslCallback(private val dsl: MusesResourceRequestDSL<Any?>) :
    MusesApiCallback<MusesResCategoryList> {

    override fun onFailure(error: Throwable) {
        // A FailureResponseException becomes a response holding only its code and message, with
        // null data; any other throwable goes to the error block as it is.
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
