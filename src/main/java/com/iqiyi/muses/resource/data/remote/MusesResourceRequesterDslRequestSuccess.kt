package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback

/**
 * 回调请求结果
 */
suspend inline fun deliverDslRequestSuccess(
    callback: MusesApiCallback<Any?>,
    musesResp: MusesResponse<Any?>
) {
    // 回调到主线程
    callback.onSuccess(musesResp)
}
