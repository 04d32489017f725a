/*
 * Conditional put helpers write a value into a JSONObject only when it passes a simple check. They
 * swallow any exception from the write, so callers never see a failure.
 */
package com.iqiyi.muses.utils;

import org.json.JSONObject;

public final class JsonUtilsKt {
    /**
     * jobj只有字段数大于0时才添加
     */
    public static final void putNonEmptyJson(JSONObject jobj, String name, JSONObject value) {
        // A null value fails at the length call inside the try and is silently skipped.
        try {
            if (value.length() > 0) {
                jobj.put(name, value);
            }
        } catch (Throwable th) {
            // the failure is discarded
        }
    }

    /**
     * 当值不是负数的时候添加
     */
    public static final void putNonNegativeFloat(JSONObject jobj, String name, float value) {
        // NaN fails this check and is skipped. Positive infinity passes, but the put rejects it
        // and that error is discarded.
        if (value >= 0.0f) {
            try {
                jobj.put(name, (Object) Float.valueOf(value));
            } catch (Throwable th) {
                // the failure is discarded
            }
        }
    }

    public static final void putNonNegativeInt(JSONObject jobj, String name, int value) {
        if (value >= 0) {
            try {
                jobj.put(name, value);
            } catch (Throwable th) {
                // the failure is discarded
            }
        }
    }

    public static final void putNonNullString(JSONObject jobj, String name, String value) {
        if (value != null) {
            try {
                jobj.put(name, value);
            } catch (Throwable th) {
                // the failure is discarded
            }
        }
    }
}
