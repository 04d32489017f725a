/*
 * Fetches paged lists of filter resources from a remote material API, either for a plain category
 * or for a category narrowed by a subtype. Each method logs the call, collects its query
 * parameters in a sorted map and builds the caller's DSL to get its success, failure and error
 * blocks. It then launches a coroutine that adds the common parameters, runs the suspend GET call,
 * and hands the result to the blocks on the main dispatcher. A FailureResponseException reaches
 * the failure block as a response with the error's code and message and null data, and any other
 * throwable reaches the error block.
 */
package com.iqiyi.muses.resource.filter.http

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import java.util.TreeMap
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class FilterRequester : MusesResourceRequester() {

    /**
     * Fills the path segment, so the list path becomes /api/v1/material/filter/list.
     */
    override val resType: String
        get() = "filter"

    fun getList(
        categoryId: Long, from: Int, size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesFilter>>.() -> Unit
    ) {
        apiLog(
            "MusesResourceRequester",
            "getList, from: $from, size: $size, categoryId: $categoryId"
        )
        // TreeMap keeps keys in alphabetical order, so these iterate as category_id, from, size.
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()
        val path = "/api/v1/material/$resType/list"
        // The caller's lambda runs right away on a fresh DSL, so its blocks are fixed before the
        // request starts.
        val dsl1 = MusesResourceRequestDSL<MusesResPagedList<MusesFilter>>().apply(dsl)
        val callback =
            object : MusesApiCallback<MusesResPagedList<MusesFilter>> {
                override fun onFailure(error: Throwable) {
                    // Only a FailureResponseException carries a code and message, so only it is
                    // turned into a response for the failure block.
                    if (error is FailureResponseException) {
                        dsl1.failureBlock.invoke(
                            MusesResponse(
                                error.code,
                                error.msg,
                                null
                            )
                        )
                    } else {
                        dsl1.errorBlock.invoke(error)
                    }
                }

                override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesFilter>>) {
                    dsl1.successBlock.invoke(response)
                }
            }
        // Passing NonCancellable as the job means cancelling the enclosing scope does not stop
        // this request or its delivery.
        launch(NonCancellable) {
            try {
                // Common parameters are added inside the try, so a throw here is reported through
                // onFailure like a failed request.
                params.appendCommonParams(path, "GET")
                // The anonymous subclass keeps the generic type arguments at runtime, so the body
                // parses into a paged list of MusesFilter and not raw maps.
                val type = object : TypeToken<MusesResPagedList<MusesFilter>>() {}.type
                val musesResp = callSuspend<MusesResPagedList<MusesFilter>>(
                    type,
                    path,
                    "GET",
                    params,
                    null
                )
                withContext(Dispatchers.Main) {
                    callback.onSuccess(musesResp)
                }
            } catch (e: Throwable) {
                // This catch also covers the success delivery, so an exception thrown by the
                // success block reaches onFailure as well.
                withContext(Dispatchers.Main) {
                    callback.onFailure(e)
                }
            }
        }
    }
    /**
     * Works like getList but calls list_by_category and adds the subtype as material_subtype.
     */
    fun getListByCategory(subType:String,
        categoryId: Long, from: Int, size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesFilter>>.() -> Unit
    ) {
        apiLog(
            "MusesResourceRequester",
            "getList, from: $from, size: $size, categoryId: $categoryId"
        )
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()
        val path = "/api/v1/material/$resType/list_by_category"
        val dsl1 = MusesResourceRequestDSL<MusesResPagedList<MusesFilter>>().apply(dsl)
        // With the TreeMap order, the keys now iterate as category_id, from, material_subtype,
        // size.
        params["material_subtype"] = subType
        val callback =
            object : MusesApiCallback<MusesResPagedList<MusesFilter>> {
                override fun onFailure(error: Throwable) {
                    if (error is FailureResponseException) {
                        dsl1.failureBlock.invoke(
                            MusesResponse(
                                error.code,
                                error.msg,
                                null
                            )
                        )
                    } else {
                        dsl1.errorBlock.invoke(error)
                    }
                }

                override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesFilter>>) {
                    dsl1.successBlock.invoke(response)
                }
            }
        launch(NonCancellable) {
            try {
                params.appendCommonParams(path, "GET")
                val type = object : TypeToken<MusesResPagedList<MusesFilter>>() {}.type
                val musesResp = callSuspend<MusesResPagedList<MusesFilter>>(
                    type,
                    path,
                    "GET",
                    params,
                    null
                )
                withContext(Dispatchers.Main) {
                    callback.onSuccess(musesResp)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
