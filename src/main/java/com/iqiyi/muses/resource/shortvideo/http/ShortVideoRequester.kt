/*
 * Fetches short-video materials from the resource API, either one page of a category and subtype
 * or a batch by id, and hands the outcome to DSL blocks the caller supplies. Each public method
 * builds a parameter map and URL and wraps the configured DSL in a callback. It then launches a
 * NonCancellable coroutine that adds the common parameters, calls callSuspend and reports on the
 * main dispatcher. A FailureResponseException reaches the failure block as a response holding its
 * code and message, while any other throwable goes to the error block.
 */
package com.iqiyi.muses.resource.shortvideo.http

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.BatchList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class ShortVideoRequester : MusesResourceRequester() {

    /**
     * Interpolated into every URL here, giving for example /api/v1/material/short_video/list.
     */
    override val resType: String = "short_video"

    fun getList(
        subType: String,
        categoryId: Long,
        pageNo: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesShortVideo>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, pageNo: $pageNo, size: $size, categoryId: $categoryId")

        // pageNo is sent as-is under the "from" key, so page 2 with size 20 sends from=2, not an
        // item offset.
        val params = treeMapOf<String, String>(
            "from" to pageNo.toString(),
            "size" to size.toString(),
            "category_id" to categoryId.toString()
        )

        val url = "/api/v1/material/$resType/list"

        val requestDSL = MusesResourceRequestDSL<MusesResPagedList<MusesShortVideo>>().apply(dsl)

        // Added before the coroutine runs appendCommonParams, so the subtype is present when the
        // common parameters are appended.
        params["material_subtype"] = subType

        // A server-side failure is rebuilt as a MusesResponse with null data, keeping it apart
        // from transport or parsing errors.
        val callback = object : MusesApiCallback<MusesResPagedList<MusesShortVideo>> {
            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesShortVideo>>) {
                requestDSL.successBlock(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    requestDSL.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    requestDSL.errorBlock(error)
                }
            }
        }

        // With NonCancellable as context the job is not a child of the scope's job, so cancelling
        // the scope neither stops the request nor suppresses its callback.
        launch(NonCancellable) {
            try {
                params.appendCommonParams(url, "GET")
                // The anonymous TypeToken subclass keeps the full generic type, so the body is
                // parsed as MusesResPagedList<MusesShortVideo> rather than an erased type.
                val type = object : TypeToken<MusesResPagedList<MusesShortVideo>>() {}.type
                val musesResp = callSuspend<MusesResPagedList<MusesShortVideo>>(
                    type,
                    url,
                    "GET",
                    params,
                    null
                )
                // The DSL blocks therefore always run on the main thread.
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

    fun getListByIds(ids: List<Int>, dsl: MusesResourceRequestDSL<BatchList<MusesShortVideo>>.() -> Unit) {
        // Ids are joined with commas, so [3, 7, 12] becomes "3,7,12".
        val params = treeMapOf(
            "id_list" to ids.joinToString(",")
        )

        val url = buildString {
            append("/api/v1/material/")
            append(resType)
            append("/list_in_ids")
        }

        val requestDSL = MusesResourceRequestDSL<BatchList<MusesShortVideo>>().apply(dsl)

        val callback = object : MusesApiCallback<BatchList<MusesShortVideo>> {
            override fun onSuccess(response: MusesResponse<out BatchList<MusesShortVideo>>) {
                requestDSL.successBlock(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    requestDSL.failureBlock(
                        MusesResponse(error.code, error.msg, null)
                    )
                } else {
                    requestDSL.errorBlock(error)
                }
            }
        }

        // Same flow as getList, with the response parsed as BatchList<MusesShortVideo>.
        launch(NonCancellable) {
            try {
                params.appendCommonParams(url, "GET")
                val type = object : TypeToken<BatchList<MusesShortVideo>>() {}.type
                val musesResp = callSuspend<BatchList<MusesShortVideo>>(
                    type,
                    url,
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
