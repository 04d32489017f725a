/*
 * Fetches template resources from the remote API, either as a page within a category or as a batch
 * by template ID. Each method builds string query parameters and runs the caller's DSL block to
 * register result handlers. It then launches a coroutine that appends common parameters, performs
 * a suspending GET and delivers the outcome on the main dispatcher.
 */
package com.iqiyi.muses.resource.template.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateRequester : MusesResourceRequester() {
    /**
     * Interpolated into both URLs, giving for example /api/v1/material/template/list.
     */
    override val resType = "template"

    /**
     * 分页获取模板列表
     */
    fun getList(
        categoryId: Long, pageNo: Int, pageSize: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesTemplate>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, pageNo: $pageNo, pageSize: $pageSize, categoryId: $categoryId")

        val params = treeMapOf(
            "page_no" to pageNo.toString(),
            "page_size" to pageSize.toString(),
            "category_id" to categoryId.toString()
        )

        val url = "/api/v1/material/$resType/list"
        val req = MusesResourceRequestDSL<MusesResPagedList<MusesTemplate>>()
        // Runs the caller's configuration before any request starts, so the success, failure and
        // error blocks are set before the callback can fire.
        req.dsl()
        val callback = object : MusesApiCallback<MusesResPagedList<MusesTemplate>> {
            override fun onFailure(t: Throwable) {
                // A server-side failure keeps only its code and message, and data is passed as
                // null; any other throwable, such as a network or parsing error, goes to
                // errorBlock instead.
                if (t is FailureResponseException) {
                    req.failureBlock(MusesResponse(t.code, t.msg, null))
                } else {
                    req.errorBlock(t)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesTemplate>>) {
                req.successBlock(response)
            }
        }
        // NonCancellable detaches this coroutine from the parent job, so cancelling the scope does
        // not stop the request or its callback.
        launch(NonCancellable) {
            try {
                // Inside the try, so a failure while appending common parameters also reaches
                // onFailure.
                params.appendCommonParams(url, "GET")
                val response: MusesResponse<MusesResPagedList<MusesTemplate>> =
                    callSuspend(object : TypeToken<MusesResPagedList<MusesTemplate>>() {}.type, url, "GET", params, null)
                // Caller blocks run on the main thread; if onSuccess throws, the catch below also
                // routes that throwable to onFailure.
                withContext(Dispatchers.Main) {
                    callback.onSuccess(response)
                }
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(t)
                }
            }
        }
    }

    /**
     * 按照模板ID列表批量获取模板列表
     */
    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesTemplate>>.() -> Unit
    ) {
        // IDs are sent as one comma-separated value, so [3, 7, 9] becomes "3,7,9".
        val params = treeMapOf("id_list" to ids.joinToString(","))

        val url = "/api/v1/material/$resType/list_in_ids"
        val req = MusesResourceRequestDSL<MusesResPagedList<MusesTemplate>>()
        req.dsl()
        val callback = object : MusesApiCallback<MusesResPagedList<MusesTemplate>> {
            override fun onFailure(t: Throwable) {
                if (t is FailureResponseException) {
                    req.failureBlock(MusesResponse(t.code, t.msg, null))
                } else {
                    req.errorBlock(t)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesTemplate>>) {
                req.successBlock(response)
            }
        }
        launch(NonCancellable) {
            try {
                params.appendCommonParams(url, "GET")
                val response: MusesResponse<MusesResPagedList<MusesTemplate>> =
                    callSuspend(object : TypeToken<MusesResPagedList<MusesTemplate>>() {}.type, url, "GET", params, null)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(response)
                }
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(t)
                }
            }
        }
    }
}
