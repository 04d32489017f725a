package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 在主线程回调请求异常
 */
private fun deliverFailure(error: Throwable, callback: MusesApiCallback<Any?>): suspend CoroutineScope.() -> Unit = {
    callback.onFailure(error)
}
