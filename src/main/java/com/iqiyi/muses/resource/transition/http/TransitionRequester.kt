/*
 * Fetches transition materials from the resource API, either one page of a category or a batch
 * chosen by ids. Each method builds a sorted parameter map and applies the caller's DSL block to
 * collect its callbacks. It then launches a non-cancellable coroutine that appends the common
 * parameters and performs the suspend call. Results come back on the main thread, sorted into the
 * DSL's success, failure or error block.
 */
package com.iqiyi.muses.resource.transition.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.BatchList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TreeMap

class TransitionRequester : MusesResourceRequester() {

    /**
     * This value fills the path segment of both URLs, so getList requests
     * /api/v1/material/transition/list.
     */
    override val resType: String?
        get() = "transition"

    fun getList(
        subtype: String,
        categoryId: Long,
        pageNo: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesTransition>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, pageNo: $pageNo, size: $size, categoryId: $categoryId")

        // Every parameter is sent as a string, and the page number goes into "from" unchanged, so
        // pageNo 2, size 20 and categoryId 5 give from=2, size=20, category_id=5.
        val rf = pageNo.toString()
        val sz = size.toString()
        val cId = categoryId.toString()
        val params = treeMapOf(
            "from" to rf,
            "size" to sz,
            "category_id" to cId
        )
        val relativeUrl = "/api/v1/material/${resType}/list"

        // The DSL is applied once, before the request starts, so the blocks it sets are the ones
        // the callback below captures.
        val resDsl = MusesResourceRequestDSL<MusesResPagedList<MusesTransition>>().apply(dsl)

        // TreeMap keeps its keys sorted, so the order is category_id, from, material_subtype,
        // size, whatever order they were inserted in.
        params["material_subtype"] = subtype
        val apiCallback = object : MusesApiCallback<MusesResPagedList<MusesTransition>> {
            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesTransition>>) {
                resDsl.successBlock.invoke(response)
            }

            // A FailureResponseException goes to failureBlock as a response with its code and
            // message and null data; any other throwable goes to errorBlock.
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    resDsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    resDsl.errorBlock.invoke(error)
                }
            }
        }

        // NonCancellable as the job detaches this request from cancellation of the surrounding
        // scope, so it runs to completion and still reports a result.
        launch(NonCancellable) {
            try {
                // The common parameters are appended to params in place, with the same URL and
                // method as the call that follows.
                params.appendCommonParams(relativeUrl, "GET", null)
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                // deserialize the nested list.
                val type = object : TypeToken<MusesResPagedList<MusesTransition>>() {}.type
                val musesResp = callSuspend<MusesResPagedList<MusesTransition>>(
                    type,
                    relativeUrl,
                    "GET",
                    params,
                    null
                )
                // Because onSuccess runs inside the try, an exception thrown by successBlock is
                // caught and delivered to onFailure.
                withContext(Dispatchers.Main) {
                    apiCallback.onSuccess(musesResp)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    apiCallback.onFailure(e)
                }
            }
        }
    }

    fun getListByIds(ids: List<Int>, dsl: MusesResourceRequestDSL<BatchList<MusesTransition>>.() -> Unit) {
        // For example, ids [3, 7, 9] become id_list=3,7,9.
        val idList = ids.joinToString(",")
        val listByIdParams: TreeMap<String, String> = treeMapOf(
            "id_list" to idList
        )
        val url = "/api/v1/material/${resType}/list_in_ids"
        val resDsl = MusesResourceRequestDSL<BatchList<MusesTransition>>().apply(dsl)
        val apiCallback = object : MusesApiCallback<BatchList<MusesTransition>> {
            override fun onSuccess(response: MusesResponse<out BatchList<MusesTransition>>) {
                resDsl.successBlock.invoke(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    resDsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    resDsl.errorBlock.invoke(error)
                }
            }
        }

        // This follows the same launch and callback path as getList, with the list_in_ids URL and
        // a BatchList result.
        launch(NonCancellable) {
            try {
                listByIdParams.appendCommonParams(url, "GET", null)
                val type = object : TypeToken<BatchList<MusesTransition>>() {}.type
                val musesResp = callSuspend<BatchList<MusesTransition>>(
                    type,
                    url,
                    "GET",
                    listByIdParams,
                    null
                )
                withContext(Dispatchers.Main) {
                    apiCallback.onSuccess(musesResp)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    apiCallback.onFailure(e)
                }
            }
        }
    }
}
