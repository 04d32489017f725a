/*
 * Converts between JSON text and lists of LibFileEntity using Gson, in both directions.
 */
package com.iqiyi.muses.corefile.data.entity;

import com.google.gson.Gson;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import kotlin.ResultKt;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class HighLevelModelKt {

    // 将json转成LibFileEntity列表，解析失败时返回空列表
    @SuppressWarnings("ConstantConditions")
    public static final List<LibFileEntity> libFileEntitiesFromJsonString(String jstr) {
        String it = jstr;
        Intrinsics.checkNotNullParameter(it, "jstr");
        Object result;
        try {
            // Any parse error, such as malformed JSON, is caught and turned into a failure marker
            // that maps to an empty list below.
            result = (List) new Gson().fromJson(it, new TypeToken<List<? extends LibFileEntity>>() {
            }.getType());
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        List list = (List) ((result instanceof Result.Failure) ? null : result);
        // A null result from Gson also becomes the empty list, so callers never receive null.
        return list == null ? EmptyList.INSTANCE : list;
    }

    public static final String toJsonString(List<? extends LibFileEntity> $this$toJsonString) {
        Intrinsics.checkNotNullParameter($this$toJsonString, "$this$toJsonString");
        // Uses a fresh Gson, so the output keys follow the @SerializedName names of LibFileEntity.
        String json = new Gson().toJson($this$toJsonString);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }
}
