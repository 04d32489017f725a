package com.iqiyi.muses.utils

import com.google.gson.Gson

import l.g.b.v.a_2

inline fun <reified T> String.fromJson(): T? {
    return Gson().let {
        // The anonymous subclass is created at each inlined call site, where T is concrete.
        it.h(
            this,
            object : a_2<T>() {}.type
        )
    }
}

fun <T> T.toJson(): String {
    return Gson().a(this)
}
