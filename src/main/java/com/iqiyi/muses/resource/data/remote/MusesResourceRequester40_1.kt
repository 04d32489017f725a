/*
 * Creates a Gson type token whose anonymous subclass keeps the reified MusesResponse<T> type
 * available at runtime.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.google.gson.reflect.TypeToken

/**
 * 构造 [MusesResponse] 反序列化所用的类型标记
 */
private inline fun <reified T> responseTypeToken(): TypeToken<MusesResponse<T>> {
    return object : TypeToken<MusesResponse<T>>() {}
}
