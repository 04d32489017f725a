package com.iqiyi.muses.data.remote.intercepter;

import app.net.Headers;
import okhttp3.Request;

import okio.Buffer;

import java.io.EOFException;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class LoggingInterceptorKt {
    public static final String TAG = "HTTP";

    /**
     * True when a Content-Encoding is set that is neither "identity" nor "gzip".
     */
    public static final boolean getBodyHasUnknownEncoding(Headers $this$bodyHasUnknownEncoding) {
        String contentEncoding = $this$bodyHasUnknownEncoding.get("Content-Encoding");
        if (contentEncoding != null) {
            return (!StringsKt.equals(contentEncoding, "identity", true)) && (!StringsKt.equals(contentEncoding, "gzip", true));
        }
        return false;
    }

    /**
     * A short id derived from the request's hashCode, so two requests can share an id. Math.abs
     * leaves Integer.MIN_VALUE negative, which gives "-483648".
     */
    public static final String getReqId(Request $this$reqId) {
        return String.valueOf(Math.abs($this$reqId.hashCode()) % 1000000);
    }

    public static final boolean isProbablyUtf8(Buffer $this$isProbablyUtf8) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most 64 bytes and 16 code points, so large bodies are judged cheaply.
            $this$isProbablyUtf8.copyTo(prefix, 0, RangesKt.coerceAtMost($this$isProbablyUtf8.size(), 64L));
            for (int i = 0; i < 16; ++i) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters other than whitespace (tab, newline and the like) mark the
                // data as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
