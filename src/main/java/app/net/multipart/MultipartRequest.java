package app.net.multipart;

import android.text.TextUtils;

import app.net.body.ContentBody;

import app.net.d0_2;
import app.net.e0_2;
import app.net.o0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request body built from a RequestParams: the file and byte parts are added first, then the plain
 * text params.
 */
public class MultipartRequest extends ContentBody<RequestParams> {
    /**
     * The body comes from the builder as is, so parts added to builder.body before this call are
     * sent.
     */
    public MultipartRequest(Builder builder) {
        this.content = builder.body;
        this.charset = "";
        this.contentType = "application/octet-stream";
    }

    @Override
    public o0 toRequestBody() {
        e0_2.a b = new e0_2.a();
        b.a(e0_2.f);
        List<RequestParams.Part> parts = content.parts;
        if (parts != null && parts.size() > 0) {
            for (RequestParams.Part part : parts) {
                // A file wins over bytes when a part has both. A part with neither is skipped
                // without error.
                if (part.file != null) {
                    // Every part uses this body's full content type, not one per file.
                    d0_2 m = d0_2.b(getFullContentType());
                    o0 file = o0.a(m, part.file);
                    b.a(part.name, part.fileName, file);
                } else if (part.bytes != null) {
                    d0_2 m = d0_2.b(getFullContentType());
                    o0 file = o0.a(m, part.bytes);
                    b.a(part.name, part.fileName, file);
                }
            }
        }
        Map<String, String> params = content.params;
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            // Params come from a HashMap, so their order in the body is not defined.
            for (String key : keys)
                b.a(key, params.get(key));
        }
        return b.a();
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        public RequestParams body = new RequestParams();

        public Builder() {
        }

        /**
         * A null or empty name or value is dropped silently. A repeated name replaces the earlier
         * value.
         */
        public Builder addParam(String param, String value) {
            if (TextUtils.isEmpty(param)) {
                return this;
            }
            if (TextUtils.isEmpty(value)) {
                return this;
            }
            if (body.params == null) {
                body.params = new HashMap<>();
            }
            body.params.put(param, value);
            return this;
        }
    }
}
