/*
 * Completes a task registered under a reply's name. If the cache holds an entry for that name,
 * handleResponse gunzips a kind 2 payload. When reading the gzip stream fails, it marks the reply
 * with a decompression-failure code. It then calls finish on the stored task. Replies without a
 * name, or whose name is not in the cache, are ignored.
 */
package app.net4;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import app.wire.element.Reply;

public class NetCache {

    /**
     * Keyed by reply name; handleResponse casts every value it finds here to BaseNetTask, so only
     * such tasks may be stored.
     */
    public static ConcurrentHashMap<String, Object> cache;

    static {
        new ArrayDeque<>();
        new ArrayDeque<>();
        cache = new ConcurrentHashMap<>();
    }

    public static void handleResponse(Reply reply, long[] ts) {
        int kind;
        if (reply == null) return;

        String key = reply.name;
        if (!TextUtils.isEmpty(key) && cache.containsKey(key)) {
            long start = System.currentTimeMillis();

            kind = reply.kind;
            if (kind != 1) {
                try {
                    byte[] impl = reply.payload;
                    if (impl != null && impl.length != 0) {
                        ByteArrayOutputStream byteArrayOutputStream;
                        if (kind != 1) {
                            byte[] bytes;
                            // kind 2: gzip-compressed payload
                            if (kind == 2 && impl.length > 0) {
                                byteArrayOutputStream = new ByteArrayOutputStream();
                                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(impl);
                                // The constructor reads the gzip header, so a payload that is not
                                // gzip data fails here with an IOException.
                                GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
                                bytes = new byte[4096];
                                while (true) {
                                    int read = gzipInputStream.read(bytes);
                                    if (read < 0) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(bytes, 0, read);
                                }
                                String errBody = byteArrayOutputStream.toString();
                            }
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // The failure is recorded on the reply but does not stop the task from being
                    // finished below.
                    reply.count = ResponseCode.RESPONSE_DECOMPRESSED_FAILURE.getCode();
                }
            }

            ((BaseNetTask) cache.get(key)).finish();

            // ts must hold at least one element whenever the name matches, or this read throws.
            long simpleViewReceiveCallback = ts[0];
        }
    }
}
