/*
 * Converts between JSON text and lists of LibFileEntity with Gson. Parsing never throws for bad
 * JSON: any failure, or a null result, becomes an empty list.
 */
package com.iqiyi.muses.data.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LibFileEntityKt {

    public static final List<LibFileEntity> libFileEntitiesFromJsonString(String str) {
        Intrinsics.checkNotNullParameter(str, "jstr");
        Object obj;
        try {
            // The anonymous TypeToken keeps the element type, so Gson builds LibFileEntity objects
            // and not generic maps.
            obj = new Gson().fromJson(str, new TypeToken<List<? extends LibFileEntity>>() {
            }.getType());
        } catch (Throwable th) {
            // Every throwable is wrapped as a failure value and then dropped, so malformed input
            // is not reported to the caller.
            obj = ResultKt.createFailure(th);
        }
        if (obj instanceof Result.Failure) {
            obj = null;
        }
        List<LibFileEntity> list = (List<LibFileEntity>) obj;
        // Gson yields null for the JSON literal null, and that also comes back as an empty list.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    public static final String toJsonString(List<LibFileEntity> $this$toJsonString) {
        Intrinsics.checkNotNullParameter($this$toJsonString, "$this$toJsonString");
        String json = new Gson().toJson($this$toJsonString);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }
}
