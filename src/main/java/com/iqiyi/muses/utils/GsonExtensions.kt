/*
 * Gson JSON helpers, where the reified TypeToken keeps generic types such as List<Foo> intact.
 */
package com.iqiyi.muses.utils

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

inline fun <reified T> String.fromJson(): T? {
    return Gson().let {
        it.fromJson(
            this,
            object : TypeToken<T>() {}.type
        )
    }
}

fun <T> T.toJson(): String {
    return Gson().toJson(this)
}
