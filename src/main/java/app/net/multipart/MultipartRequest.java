/*
 * Turns the RequestParams collected by its Builder into an OkHttp multipart/form-data body, where
 * each part becomes a file field and each plain parameter becomes a text field.
 */
package app.net.multipart;

import android.text.TextUtils;

import app.net.body.ContentBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipartRequest extends ContentBody<RequestParams> {
    /**
     * These fields apply to the whole body; toRequestBody gives every part the same media type,
     * taken from getFullContentType.
     */
    public MultipartRequest(Builder builder) {
        this.content = builder.body;
        this.charset = "";
        this.contentType = "application/octet-stream";
    }

    @Override
    public RequestBody toRequestBody() {
        MultipartBody.Builder b = new MultipartBody.Builder();
        b.setType(MultipartBody.FORM);
        List<RequestParams.Part> parts = content.parts;
        if (parts != null && parts.size() > 0) {
            for (RequestParams.Part part : parts) {
                // A part with neither file nor bytes is skipped without notice; file is checked
                // first.
                if (part.file != null) {
                    MediaType m = MediaType.parse(getFullContentType());
                    RequestBody file = RequestBody.create(m, part.file);
                    b.addFormDataPart(part.name, part.fileName, file);
                } else if (part.bytes != null) {
                    MediaType m = MediaType.parse(getFullContentType());
                    RequestBody file = RequestBody.create(m, part.bytes);
                    b.addFormDataPart(part.name, part.fileName, file);
                }
            }
        }
        // Text fields come after all parts, and their order follows HashMap iteration, which is
        // not defined.
        Map<String, String> params = content.params;
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys)
                b.addFormDataPart(key, params.get(key));
        }
        return b.build();
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        public RequestParams body = new RequestParams();

        public Builder() {
        }

        /**
         * Ignores null or empty names and values, so the params map is created only once a usable
         * pair arrives; a repeated name replaces the earlier value.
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
