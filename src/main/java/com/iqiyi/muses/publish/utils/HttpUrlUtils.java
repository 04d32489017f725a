/*
 * Appends a map of query parameters to a base URL, producing "url?k1=v1&k2=v2" with each value
 * form-encoded as UTF-8. Any trailing '?' characters on the base URL are removed first so the
 * separator is not doubled.
 */
package com.iqiyi.muses.publish.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HttpUrlUtils {
    public static final HttpUrlUtils INSTANCE = new HttpUrlUtils();

    public static final String paramsToUrl(String url, Map<String, String> extras) throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(extras, "extras");
        Collection collection = new ArrayList(extras.size());
        Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            // Only the value is encoded; the key is inserted as given. The parameter order is the
            // map's iteration order.
            collection.add(next.getKey() + "=" + INSTANCE.urlEncode(next.getValue()));
        }
        // joinToString adds the "?" prefix even when the list is empty, so an empty map yields the
        // base URL followed by "?".
        String query = CollectionsKt.joinToString(collection, "&", "?", "", -1, "...", null);
        StringBuilder builder = new StringBuilder();
        int lastIndex = StringsKt.getLastIndex(url);
        String prefix = "";
        // strip trailing '?' characters from the url
        while (true) {
            // An empty url, or one made only of '?', leaves prefix as "" and the result is just
            // the query part.
            if (-1 >= lastIndex) {
                break;
            } else if (!(url.charAt(lastIndex) == '?')) {
                prefix = url.substring(0, lastIndex + 1);
                Intrinsics.checkNotNullExpressionValue(prefix, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                break;
            } else {
                lastIndex--;
            }
        }
        // Example: url "a/b??" with {x: "1 2"} gives prefix "a/b" and query "?x=1+2", so the
        // result is "a/b?x=1+2".
        return builder.append(prefix).append(query).toString();
    }

    private final String urlEncode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
