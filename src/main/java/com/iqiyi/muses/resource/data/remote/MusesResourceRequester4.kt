/*
 * Produces a coroutine body for a GET call that first adds the requester's common parameters to
 * params for this path, then runs the request with a MusesResponse<T> type token and hands the
 * outcome to the callback on the main dispatcher.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

/**
 * GET 请求的协程体: 增加公共参数后发起请求, 在主线程回调成功结果或异常
 *
 * @param requester 请求器
 * @param path 请求路径
 * @param params 请求参数
 * @param callback 结果回调
 * @param request 按反序列化类型发起请求
 */
private inline fun <reified T> getRequestBlock(
    requester: MusesRequester,
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<T>,
    crossinline request: suspend (TypeToken<MusesResponse<T>>) -> MusesResponse<T>
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        // 增加公共参数
        with(requester) { params.appendCommonParams(path, "GET") }
        // 发起请求
        var musesResp: MusesResponse<T>
        musesResp = request(object : TypeToken<MusesResponse<T>>() {})
        // Callbacks always run on Main, whatever dispatcher the block was launched on.
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    }.onFailure {
        // Errors from parameter appending, the request, or onSuccess itself all land here.
        withContext(Dispatchers.Main) {
            callback.onFailure(it)
        }
    }
}
