/*
 * Builds GET requests for material resources and sends their results to caller-supplied DSL
 * callbacks. Each request method fills a sorted parameter map and passes it to dslRequest.
 * dslRequest builds the path from resType and a path segment, adds the optional subtype, and runs
 * the caller's block to fill in the DSL. It then launches doGet in a NonCancellable coroutine. A
 * FailureResponseException goes to the failure block as a response with null data; any other
 * throwable goes to the error block.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.utils.MusesResLogKt.debug
import java.util.TreeMap
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

abstract class MusesResourceRequester : MusesUgcRequester() {

    abstract val resType: String?

    fun apiLog(tag: String, log: String) {
        debug(tag, log)
    }

    inline fun <reified T> dslRequest(
        pathSegment: String,
        params: TreeMap<String, String>,
        callbackBlock: MusesResourceRequestDSL<T>.() -> Unit,
        resSubtype: String? = null
    ) {
        // For example, resType "sticker" with segment "list" gives
        // "/api/v1/material/sticker/list".
        val requestUrl = "/api/v1/material/" + resType + "/" + pathSegment
        val dsl = MusesResourceRequestDSL<T>()
        // The caller's block runs before the request starts, so every callback is set before any
        // result can arrive.
        callbackBlock(dsl)
        if (resSubtype != null) {
            // This adds to the caller's map, so the subtype stays in that map after the call.
            params["material_subtype"] = resSubtype
        }
        // 将请求结果分发到 DSL 中对应的回调
        val callback = object : MusesApiCallback<T> {
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    dsl.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    dsl.errorBlock(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out T>) {
                dsl.successBlock(response)
            }
        }
        // NonCancellable keeps the request running even if the surrounding scope is cancelled, so
        // the callbacks can still fire afterward.
        launch(NonCancellable) {
            doGet(requestUrl, params, callback)
        }
    }

    //获取分类信息
    open fun getCategories(
        resSubtype: String?,
        dsl: MusesResourceRequestDSL<MusesResCategoryList>.() -> Unit
    ) {
        apiLog(TAG, "getCategories")
        val parameter = TreeMap<String, String>()
        dslRequest("category", parameter, dsl, resSubtype)
    }

    //获取分类列表
    open fun getCategoryList(
        resSubtype: String?,
        dsl: MusesResourceRequestDSL<MusesResCategoryList>.() -> Unit
    ) {
        apiLog(TAG, "getCategories")
        val parameter = TreeMap<String, String>()
        // This uses the same "category" segment and parameters as getCategories, so both send the
        // same request.
        dslRequest("category", parameter, dsl, resSubtype)
    }

    inline fun <reified T> getListByCategoryId(
        categoryId: Long,
        from: Int,
        size: Int,
        resSubtype: String?,
        dsl: MusesResourceRequestDSL<T>.() -> Unit
    ) {
        apiLog(TAG, "getList, from: $from, size: $size, categoryId: $categoryId")
        val parameter = TreeMap<String, String>()
        // Because the map is a TreeMap, the keys stay sorted as "category_id", "from", "size",
        // whatever order they are inserted in.
        parameter["from"] = from.toString()
        parameter["size"] = size.toString()
        parameter["category_id"] = categoryId.toString()
        dslRequest("list", parameter, dsl, resSubtype)
    }

    companion object {
        const val TAG = "MusesResourceRequester"
    }
}
