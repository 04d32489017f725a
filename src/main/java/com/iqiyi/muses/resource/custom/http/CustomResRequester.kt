/*
 * Fetches paged lists of custom resources from the material API, either by category and subtype or
 * by an explicit list of ids. Each method builds query parameters and a path containing resType,
 * and applies the caller's DSL block so it can set success, failure and error handlers. It then
 * launches a coroutine that adds the common parameters, runs a suspending GET and passes the
 * result to a callback on the main thread. A FailureResponseException becomes a MusesResponse with
 * null data for the failure handler; any other throwable goes to the error handler.
 */
package com.iqiyi.muses.resource.custom.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TreeMap

class CustomResRequester : MusesResourceRequester() {

    fun getList(
        subType: String,
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesCustomRes>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, from: $from, size: $size, categoryId: $categoryId")
        val params = TreeMap<String, String>()
        params["from"] = "$from"
        params["size"] = "$size"
        params["category_id"] = "$categoryId"
        // With resType "customization" this becomes "/api/v1/material/customization/list".
        val url = "/api/v1/material/$resType/list"
        val req = MusesResourceRequestDSL<MusesResPagedList<MusesCustomRes>>().also(dsl)
        params["material_subtype"] = subType
        val callback = object : MusesApiCallback<MusesResPagedList<MusesCustomRes>> {
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    req.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    req.errorBlock.invoke(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesCustomRes>>) {
                req.successBlock.invoke(response)
            }
        }
        // The request runs in the background; results are delivered on the main thread.
        launch(NonCancellable) {
            // Passing NonCancellable as the context detaches this job from the scope, so the
            // request keeps running and its handlers still run after the scope is cancelled.
            // runCatching also catches exceptions thrown by the success handler, which are then
            // passed to the error handler.
            runCatching {
                params.appendCommonParams(url, "GET")
                // The anonymous TypeToken subclass keeps the generic arguments that Gson needs to
                // build nested entities, which a plain class literal would erase.
                val type = object : TypeToken<MusesResPagedList<MusesCustomRes>>() {}.type
                val response: MusesResponse<MusesResPagedList<MusesCustomRes>> =
                    callSuspend(type, url, "GET", params, null)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(response)
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    callback.onFailure(it)
                }
            }
        }
    }

    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesCustomRes>>.() -> Unit
    ) {
        // For example, ids [3, 7, 12] give "3,7,12", and an empty list gives an empty value.
        val idList = ids.joinToString(",")
        val params = treeMapOf("id_list" to idList)
        // This builds the same prefix as getList, ending in "list_in_ids".
        val url = StringBuilder("/api/v1/material/")
            .append(resType)
            .append('/')
            .append("list_in_ids")
            .toString()
        val req = MusesResourceRequestDSL<MusesResPagedList<MusesCustomRes>>().apply(dsl)
        val callback = object : MusesApiCallback<MusesResPagedList<MusesCustomRes>> {
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    req.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    req.errorBlock.invoke(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesCustomRes>>) {
                req.successBlock.invoke(response)
            }
        }
        launch(NonCancellable) {
            runCatching {
                params.appendCommonParams(url, "GET")
                val type = object : TypeToken<MusesResPagedList<MusesCustomRes>>() {}.type
                val response: MusesResponse<MusesResPagedList<MusesCustomRes>> =
                    callSuspend(type, url, "GET", params, null)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(response)
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    callback.onFailure(it)
                }
            }
        }
    }

    /**
     * Both request paths insert this value after "/api/v1/material/".
     */
    override val resType: String = "customization"
}
