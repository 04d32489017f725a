package com.iqiyi.muses.utils.ext;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class GsonExtensionsKt {
    // Only usable inlined: without a reified type argument this body always throws.
    public static final <T> T fromJson(String json) {
        Intrinsics.checkNotNullParameter(json, "$this$fromJson");
        new Gson();
        Intrinsics.needClassReification();
        throw null;
    }

    /**
     * A fresh Gson with default settings is built on every call.
     */
    public static final <T> String toJson(T value) {
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }
}
