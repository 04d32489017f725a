package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 在主线程回调请求成功结果
 */
private fun deliverSuccess(musesResp: Ref.ObjectRef<MusesResponse<*>>, callback: MusesApiCallback<Any?>): suspend CoroutineScope.() -> Unit = {
    callback.onSuccess(musesResp.element)
}
