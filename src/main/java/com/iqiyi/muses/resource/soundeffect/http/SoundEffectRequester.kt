/*
 * Fetches paged lists of sound effects from the server, either by category with an offset and page
 * size or by an explicit set of ids. Each public method builds sorted query parameters and a
 * request DSL from the caller's lambda, then wraps that DSL's blocks in a callback. It then
 * launches a coroutine that adds the common parameters, performs a suspending GET and switches to
 * the main dispatcher to deliver the outcome. Server-reported failures and other throwables are
 * routed to different DSL blocks.
 */
package com.iqiyi.muses.resource.soundeffect.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.soundeffect.entity.MusesSoundEffect
import com.iqiyi.muses.resource.utils.treeMapOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TreeMap

class SoundEffectRequester : MusesResourceRequester() {
    /**
     * Fills the path segment of both endpoints, e.g. "/api/v1/material/sound_effects/list".
     */
    override val resType: String = "sound_effects"

    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesSoundEffect>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, from: $from, size: $size, categoryId: $categoryId")
        // A TreeMap iterates keys in sorted order, here category_id, from, size, regardless of
        // insertion order.
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()
        val reqUrl = "/api/v1/material/$resType/list"
        // The caller's lambda runs once, here, on a fresh DSL, so the callback below invokes
        // whichever blocks it assigned.
        val requestDsl = MusesResourceRequestDSL<MusesResPagedList<MusesSoundEffect>>().apply(dsl)
        val callback = object : MusesApiCallback<MusesResPagedList<MusesSoundEffect>> {
            override fun onFailure(error: Throwable) {
                // A FailureResponseException carries a server code and message, which are
                // repackaged as a response with null data; any other throwable goes to the error
                // block unchanged.
                if (error is FailureResponseException) {
                    requestDsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    requestDsl.errorBlock.invoke(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesSoundEffect>>) {
                requestDsl.successBlock.invoke(response)
            }
        }
        // NonCancellable keeps the request and its callback delivery running even if the
        // surrounding scope is cancelled.
        launch(NonCancellable) {
            // Covers parameter building, the call and onSuccess itself, so an exception thrown by
            // the success block also reaches onFailure.
            runCatching {
                params.appendCommonParams(reqUrl, "GET")
                // The anonymous TypeToken subclass keeps the full generic type, which erasure
                // would otherwise lose, so the nested list can be deserialized.
                val reqType =
                    object : TypeToken<MusesResPagedList<MusesSoundEffect>>() {}
                        .type
                val musesResp: MusesResponse<MusesResPagedList<MusesSoundEffect>> =
                    callSuspend(reqType, reqUrl, "GET", params, null)
                // callbacks are delivered on the main thread
                withContext(Dispatchers.Main) { callback.onSuccess(musesResp) }
            }.onFailure {
                withContext(Dispatchers.Main) { callback.onFailure(it) }
            }
        }
    }

    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesSoundEffect>>.() -> Unit
    ) {
        // For example, ids [3, 7, 12] become the single value "3,7,12".
        val idList = ids.joinToString(separator = ",")
        val params = treeMapOf("id_list" to idList)
        val reqUrl = "/api/v1/material/$resType/list_in_ids"
        val requestDsl = MusesResourceRequestDSL<MusesResPagedList<MusesSoundEffect>>().apply(dsl)
        val callback = object : MusesApiCallback<MusesResPagedList<MusesSoundEffect>> {
            override fun onFailure(error: Throwable) {
                if (error is FailureResponseException) {
                    requestDsl.failureBlock.invoke(MusesResponse(error.code, error.msg, null))
                } else {
                    requestDsl.errorBlock.invoke(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out MusesResPagedList<MusesSoundEffect>>) {
                requestDsl.successBlock.invoke(response)
            }
        }
        // Follows the same coroutine, error routing and main-thread delivery as getList.
        launch(NonCancellable) {
            runCatching {
                params.appendCommonParams(reqUrl, "GET")
                val reqType =
                    object : TypeToken<MusesResPagedList<MusesSoundEffect>>() {}
                        .type
                val musesResp: MusesResponse<MusesResPagedList<MusesSoundEffect>> =
                    callSuspend(reqType, reqUrl, "GET", params, null)
                // callbacks are delivered on the main thread
                withContext(Dispatchers.Main) { callback.onSuccess(musesResp) }
            }.onFailure {
                withContext(Dispatchers.Main) { callback.onFailure(it) }
            }
        }
    }
}
