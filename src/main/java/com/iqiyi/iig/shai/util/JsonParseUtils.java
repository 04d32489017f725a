package com.iqiyi.iig.shai.util;

import org.json.JSONArray;

import java.util.List;

/** Small helpers for the scan answers' JSON. */
public final class JsonParseUtils {
    private JsonParseUtils() {
    }

    /** Adds each string of array to list; a null array or list adds nothing. */
    public static void ArrayToArrayList(JSONArray array, List<String> list) {
        if (array == null || list == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }
}
