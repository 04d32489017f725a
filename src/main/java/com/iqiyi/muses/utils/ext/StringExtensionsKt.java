/*
 * String helpers for colors, JSON keys and URL encoding. Parse failures in containsJsonKey are
 * logged as warnings and reported as false rather than thrown. The URL helpers let decoding errors
 * propagate to the caller.
 */
package com.iqiyi.muses.utils.ext;

import com.iqiyi.muses.scrap.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringExtensionsKt {
    // Prefixes "#" when missing; null or empty input yields null.
    public static final String completeColorStr(String str) {
        if (str != null && StringsKt.startsWith(str, "#", false)) {
            return str;
        }
        String prefixed = "#" + str;
        // The prefixed text is built before this check, so without it null would become "#null"
        // and an empty string "#"; "ff0000" becomes "#ff0000".
        if (str == null || str.length() == 0) {
            return null;
        }
        return prefixed;
    }

    public static final boolean containsJsonKey(String str, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (str == null || str.length() == 0) {
            return false;
        }
        try {
            Intrinsics.checkNotNull(str);
            // Only a JSON object counts: text such as "[1]" or "abc" fails to parse as one and
            // lands in the catch, which returns false.
            return new JSONObject(str).has(key);
        } catch (Throwable th) {
            Throwable exception = th;
            if (exception != null) {
                String tag = "runSafe";
                String localizedMessage = exception.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "";
                }
                DebugLog.w(tag, localizedMessage);
            }
            return false;
        }
    }

    public static final String urlDecode(String str) throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(str, "$this$urlDecode");
        // Uses form decoding, so "a+b%20c" becomes "a b c"; a malformed percent sequence throws
        // IllegalArgumentException.
        String decode = URLDecoder.decode(str, "UTF-8");
        Intrinsics.checkNotNullExpressionValue(decode, "URLDecoder.decode(this, \"UTF-8\")");
        return decode;
    }

    public static final String urlEncode(String str) throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(str, "$this$urlEncode");
        String encode = URLEncoder.encode(str, "UTF-8");
        Intrinsics.checkNotNullExpressionValue(encode, "URLEncoder.encode(this, \"UTF-8\")");
        return encode;
    }
}
