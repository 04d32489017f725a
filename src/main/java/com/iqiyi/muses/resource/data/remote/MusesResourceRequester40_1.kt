package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import r.i.b.x.a

/**
 * 构造 [MusesResponse] 反序列化所用的类型标记
 */
private inline fun <reified T> responseTypeToken(): a<MusesResponse<T>> {
    // The anonymous subclass keeps the reified MusesResponse<T> in its superclass signature at
    // runtime.
    return object : a<MusesResponse<T>>() {}
}
