package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback

/**
 * 回调请求结果
 */
suspend inline fun deliverDslRequestFailure(
    callback: MusesApiCallback<Any?>,
    e: Throwable
) {
    // 回调错误
    callback.onFailure(e)
}
