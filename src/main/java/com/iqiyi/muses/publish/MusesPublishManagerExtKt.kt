/*
 * Helpers that check a JSON response code and turn JSON into MusesResponse objects with one shared
 * Gson.
 */
package com.iqiyi.muses.publish

import com.google.gson.Gson
import com.iqiyi.muses.data.entity.MusesResponse
import org.json.JSONObject

private val gson = Gson()

fun JSONObject?.isResponseSuccess(): Boolean {
    return this?.optString("code") == "A00000"
}

/**
 * The receiver is not read; only data and clazz decide the result.
 */
fun <T> MusesResponse<out T>.parseData(clazz: Class<T>, data: String): T {
    return gson.fromJson(data, clazz)
}

fun <T> parseResponse(clazz: Class<T>, json: JSONObject?): MusesResponse<T> {
    val t = runCatching {
        val code = checkNotNull(json).optString("code")
        val message = json.optString("msg")
        val data = json.get("data").toString()
        MusesResponse<T>(
            code, message,
            gson.fromJson(data, clazz)
        )
    }

    // Any failure, such as null json or a missing "data" key, becomes a response whose code is the
    // exception's simple class name and whose data is null.
    return t.getOrElse { ex ->
        MusesResponse(ex::class.java.simpleName, ex.message, null)
    }
}
