package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesRequester
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a GET request and reports the response or the error to [callback] on the main thread.
 */
suspend inline fun <reified T> MusesRequester.getResource(
    path: String,
    params: SortedMap<String, String>,
    callback: MusesApiCallback<T>
) {
    // Exceptions thrown by callback.onSuccess are caught here too, so a throwing success handler
    // also leads to callback.onFailure.
    runCatching {
        val urlAppendParams = params.appendCommonParams(path, "GET")
        // Inlining reifies T, so this anonymous subclass keeps the concrete response type in its
        // supertype.
        val musesResp: MusesResponse<T> = getResponse(urlAppendParams, object : TypeToken<MusesResponse<T>>() {})
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    }.onFailure {
        withContext(Dispatchers.Main) {
            callback.onFailure(it)
        }
    }
}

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
        // The anonymous subclass keeps MusesResponse<T>, with T reified by inlining, in its
        // superclass signature at runtime, where a plain instance would lose it.
        musesResp = request(object : TypeToken<MusesResponse<T>>() {})
        withContext(Dispatchers.Main) {
            callback.onSuccess(musesResp)
        }
    }.onFailure {
        // runCatching also catches anything onSuccess throws, so that error reaches onFailure as
        // well.
        withContext(Dispatchers.Main) {
            callback.onFailure(it)
        }
    }
}
