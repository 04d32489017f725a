package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Block run on the main dispatcher to deliver the parsed response to the request's callback.
internal fun CategoryListDslRequestSuccess(
    musesResp: Ref.ObjectRef<MusesResponse<MusesResCategoryList>>,
    outer_: CategoryListDslRequest
): suspend CoroutineScope.() -> Unit = {
    outer_.callback.onSuccess(musesResp.element)
}
