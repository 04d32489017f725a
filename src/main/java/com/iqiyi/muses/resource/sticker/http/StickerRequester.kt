/*
 * Fetches one page of stickers for a category and hands the outcome to blocks the caller supplies.
 * getList builds the query and applies the DSL lambda so it can register success, failure and
 * error blocks. It then launches a coroutine that adds the common params, performs the GET and
 * reports back on the main thread. A FailureResponseException goes to failureBlock with its code
 * and message, and any other throwable goes to errorBlock.
 */
package com.iqiyi.muses.resource.sticker.http

import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

class StickerRequester : MusesResourceRequester() {

    override val resType = "sticker"

    fun getList(
            categoryId: Long,
            from: Int,
            size: Int,
            dsl: MusesResourceRequestDSL<MusesResPagedList<MusesSticker>>.() -> Unit
    ) {

        apiLog(
                "MusesResourceRequester",
                "getList, from: $from, size: $size, categoryId: $categoryId"
        )

        // A TreeMap keeps the query keys in sorted order when iterated.
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()

        val api = "/api/v1/material/$resType/list"

        val requestDsl = MusesResourceRequestDSL<MusesResPagedList<MusesSticker>>().apply(dsl)

        val clb = object : MusesApiCallback<MusesResPagedList<MusesSticker>> {
            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesSticker>>) {
                requestDsl.successBlock(response)
            }

            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException)
                    requestDsl.failureBlock(MusesResponse(error.code, error.msg, null))
                else
                    requestDsl.errorBlock(error)
            }
        }

        // With NonCancellable as the context, cancelling the requester's scope does not cancel a
        // request that has started, so one of the callbacks still runs.
        launch(context = NonCancellable) {
            try {
                params.appendCommonParams(api, "GET")
                // The anonymous TypeToken subclass keeps the generic arguments, so Gson can parse
                // the sticker elements of the paged list.
                val type = object : TypeToken<MusesResPagedList<MusesSticker>>() {}.type
                val response = callSuspend<MusesResPagedList<MusesSticker>>(
                    type,
                    api,
                    "GET",
                    params,
                    null
                )
                withContext(Dispatchers.Main) {
                    clb.onSuccess(response)
                }
            } catch (ex: Throwable) {
                // This catch also covers appendCommonParams, so a failure while adding the common
                // params reaches errorBlock too.
                withContext(Dispatchers.Main) {
                    clb.onFailure(ex)
                }
            }
        }
    }
}
