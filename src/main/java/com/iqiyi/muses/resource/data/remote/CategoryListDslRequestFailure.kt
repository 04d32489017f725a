package com.iqiyi.muses.resource.data.remote

import kotlinx.coroutines.CoroutineScope

// Block run on the main dispatcher to report a request error to the request's callback.
internal fun CategoryListDslRequestFailure(
    cause: Throwable,
    outer_: CategoryListDslRequest
): suspend CoroutineScope.() -> Unit = {
    outer_.callback.onFailure(cause)
}
