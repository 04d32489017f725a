/*
 * OkHttp interceptor that forwards the request first, then swaps a br- or gzip-encoded response
 * body for a decoding stream. It strips the encoding and length headers so later steps see plain
 * content.
 */
package app.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;

public class DecompressInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast requires that OkHttp's own chain implementation is passed in, or it throws
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Response response = realChain.proceed(realChain.request());
        String contentEncoding = response.headers().get("Content-Encoding");
        contentEncoding = contentEncoding == null ? null : contentEncoding;
        if (contentEncoding != null) {
            ResponseBody body = response.body();
            BufferedSource source;
            // Only the exact, case-sensitive values "br" and "gzip" match, so a stacked value such
            // as "gzip, br" passes through.
            if ("br".equals(contentEncoding)) {
                source = Okio.buffer(Okio.source(new BrotliInputStream(body.source().inputStream())));
            } else if ("gzip".equals(contentEncoding)) {
                source = Okio.buffer(new GzipSource(body.source()));
            } else {
                // Unknown encodings are returned untouched, with their headers intact.
                return response;
            }
            Response.Builder builder = response.newBuilder();
            // Both headers go because the decoded bytes no longer match them, and keeping
            // Content-Encoding would invite a second decode.
            builder.removeHeader("Content-Encoding");
            builder.removeHeader("Content-Length");
            // A length of -1 marks the decoded size as unknown.
            builder.body(ResponseBody.create(
                    body.contentType(), -1, source));
            response = builder.build();
        }
        return response;
    }
}
