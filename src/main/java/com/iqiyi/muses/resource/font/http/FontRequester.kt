/*
 * Fetches one page of font materials and reports the result through callbacks the caller
 * registers. getList gathers the query parameters and applies the caller's DSL block, then wraps
 * it in GetListCallback. It launches a coroutine that sends the GET request, parses the reply with
 * ListTypeToken and delivers the outcome on the main thread.
 */
package com.iqiyi.muses.resource.font.http

import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.font.entity.MusesFont
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 字体资源请求器。
 */
class FontRequester : MusesResourceRequester() {
    /**
     * Inserted into the request path, which gives /api/v1/material/font/list.
     */
    override val resType: String = "font"

    /**
     * 获取字体资源列表。
     *
     * @param categoryId 分类ID。
     * @param from offset。
     * @param size 分页大小。
     * @param subType 素材子类型。
     */
    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        subType: String,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesFont>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, from: $from, size: $size, categoryId: $categoryId")
        val httpUrl = "/api/v1/material/$resType/list"
        // TreeMap keeps the parameters ordered by key.
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()
        val dslScope = MusesResourceRequestDSL<MusesResPagedList<MusesFont>>()
        // Runs the caller's block now, so its callbacks are registered before the request starts.
        dsl(dslScope)
        val dslCallback = GetListCallback(dslScope)
        params["material_subtype"] = subType
        // NonCancellable lets the request finish and a callback fire even if the enclosing scope
        // is cancelled.
        launch(NonCancellable) {
            try {
                params.appendCommonParams(httpUrl, "GET", null)
                val response = callSuspend<MusesResPagedList<MusesFont>>(
                    ListTypeToken().type, httpUrl, "GET", params, null
                )
                withContext(Dispatchers.Main) {
                    dslCallback.onSuccess(response)
                }
            } catch (throwable: Throwable) {
                // Anything thrown while adding the common parameters, sending the request or
                // parsing the reply ends up here.
                withContext(Dispatchers.Main) {
                    dslCallback.onFailure(throwable)
                }
            }
        }
    }
}
