/*
 * Sends three GET requests for the effect resource type: the latest item, a page of items in a
 * category, and items looked up by id. Each method applies the caller's DSL block to collect its
 * success, failure and error handlers and wraps them in a MusesApiCallback. It then launches a
 * coroutine that appends the common params, calls callSuspend with a Gson TypeToken for the
 * response's data type, and delivers the result or the error on Dispatchers.Main. A
 * FailureResponseException becomes a MusesResponse with the exception's code and msg and null data
 * for failureBlock. Every other throwable goes to errorBlock.
 */
package com.iqiyi.muses.resource.effect.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TreeMap

/**
 * 拼装请求
 *
 */
class EffectRequester : MusesResourceRequester() {

    /**
     * Inserted into every URL suffix below, so for example getList requests
     * "/api/v1/material/effect/list".
     */
    override val resType: String = "effect"

    /**
     * Adds no request params of its own, so only the common params appended in the coroutine are
     * sent.
     */
    fun getLatestItem(dsl: MusesResourceRequestDSL<MusesCameraItem>.() -> Unit) {
        val requestParams: TreeMap<String, String> = treeMapOf()
        val urlSuffix = "/api/v1/material/" + resType + "/get_latest_item"
        val resourceRequest = MusesResourceRequestDSL<MusesCameraItem>().apply(dsl)
        val callback = object : MusesApiCallback<MusesCameraItem> {
            override fun onSuccess(response: MusesResponse<out MusesCameraItem>) {
                resourceRequest.successBlock(response)
            }

            // The code and msg are copied into a MusesResponse, so the failure handler gets the
            // same shape as the success handler but with null data.
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    resourceRequest.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    resourceRequest.errorBlock(error)
                }
            }
        }

        // NonCancellable as the parent means cancelling the requester's scope does not cancel this
        // request, so one of the callbacks still runs.
        launch(NonCancellable) {
            // The flag is set inside the Main context just before onSuccess. Only a throw that
            // comes out of the success handler can therefore reach the catch with it set to true.
            var successDelivered = false
            try {
                // Runs inside the try, so a failure while building the common params is reported
                // through onFailure like a network error.
                requestParams.appendCommonParams(urlSuffix, "GET")
                // parsed type of the response's data
                val type = object : TypeToken<MusesCameraItem>() {}.type
                val responseContent = callSuspend<MusesCameraItem>(
                    type,
                    urlSuffix,
                    "GET",
                    requestParams,
                    null
                )
                withContext(Dispatchers.Main) {
                    successDelivered = true
                    callback.onSuccess(responseContent)
                }
            } catch (e: Throwable) {
                // A throw from onSuccess is not reported as a failure of the same request.
                if (successDelivered) return@launch
                withContext(Dispatchers.Main) {
                    callback.onFailure(e)
                }
            }
        }
    }

    /**
     * from and size are sent as decimal strings. For example from=20, size=10, categoryId=5 yields
     * the params category_id=5, from=20 and size=10, in the TreeMap's key order.
     */
    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesEffect>>.() -> Unit
    ) {
        val logTag = "MusesResourceRequester"
        apiLog(logTag, "getList, from: $from, size: $size, categoryId: $categoryId")

        // A TreeMap keeps the keys sorted by name, and appendCommonParams later adds to this same
        // map.
        val requestParams = TreeMap<String, String>()
        requestParams["from"] = "$from"
        requestParams["size"] = "$size"
        requestParams["category_id"] = "$categoryId"

        val urlSuffix = "/api/v1/material/" + resType + "/list"
        val resourceRequest = MusesResourceRequestDSL<MusesResPagedList<MusesEffect>>().apply(dsl)
        val callback = object : MusesApiCallback<MusesResPagedList<MusesEffect>> {
            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesEffect>>) {
                resourceRequest.successBlock(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    resourceRequest.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    resourceRequest.errorBlock(error)
                }
            }
        }

        launch(NonCancellable) {
            var successDelivered = false
            try {
                // The common params are merged with from, size and category_id before the call, so
                // they must be appended before callSuspend reads requestParams.
                requestParams.appendCommonParams(urlSuffix, "GET")
                val type = object : TypeToken<MusesResPagedList<MusesEffect>>() {}.type
                val responseContent = callSuspend<MusesResPagedList<MusesEffect>>(
                    type,
                    urlSuffix,
                    "GET",
                    requestParams,
                    null
                )
                withContext(Dispatchers.Main) {
                    successDelivered = true
                    callback.onSuccess(responseContent)
                }
            } catch (e: Throwable) {
                // As in getLatestItem, a throw from the success handler ends the coroutine without
                // calling onFailure.
                if (successDelivered) return@launch
                withContext(Dispatchers.Main) {
                    callback.onFailure(e)
                }
            }
        }
    }

    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesEffect>>.() -> Unit
    ) {

        // The ids are joined in list order with no spaces and no de-duplication: [3, 7, 3] becomes
        // "3,7,3".
        val idsStr = ids.joinToString(",")

        // id_list is the only param specific to this request. The common params are added later in
        // the coroutine.
        val requestParams = treeMapOf("id_list" to idsStr)
        val urlSuffix = "/api/v1/material/" + resType + "/list_in_ids"
        val resourceRequest = MusesResourceRequestDSL<MusesResPagedList<MusesEffect>>().apply(dsl)
        val callback = object : MusesApiCallback<MusesResPagedList<MusesEffect>> {
            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesEffect>>) {
                resourceRequest.successBlock(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    resourceRequest.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    resourceRequest.errorBlock(error)
                }
            }
        }

        launch(NonCancellable) {
            var successDelivered = false
            try {
                requestParams.appendCommonParams(urlSuffix, "GET")
                val type = object : TypeToken<MusesResPagedList<MusesEffect>>() {}.type
                val responseContent = callSuspend<MusesResPagedList<MusesEffect>>(
                    type,
                    urlSuffix,
                    "GET",
                    requestParams,
                    null
                )
                withContext(Dispatchers.Main) {
                    successDelivered = true
                    callback.onSuccess(responseContent)
                }
            } catch (e: Throwable) {
                // Same rule as the other two methods, so each request reaches at most one of
                // successBlock, failureBlock or errorBlock through the catch path.
                if (successDelivered) return@launch
                withContext(Dispatchers.Main) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
