/*
 * Copies a JSONArray's elements into a new list in order, and returns null instead of an empty
 * list.
 */
package com.iqiyi.muses.camera.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JsonUtilsKt {

    public static final <T> List<T> toList(JSONArray array) {
        List list = new ArrayList();
        try {
                int length = array.length();
                int index = 0;
                while (true) {
                        if (index >= length) {
                                break;
                        }
                        // opt returns the raw element, or null for a missing slot, without
                        // throwing; the unchecked cast to T is never checked here.
                        list.add(array.opt(index));
                        index++;
                }
        } catch (Throwable th) {
                // failures are ignored; the items collected so far are kept
        }
        // An empty array, and a null array whose length() call throws, both end here with null.
        return list.isEmpty() ? null : list;
    }
}
