package app.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A form body (application/x-www-form-urlencoded) that shows its fields when printed. */
public class RequestBody2 extends RequestBody {
    public final Map<String, String> fields;
    private final FormBody form;

    public RequestBody2(Map<String, String> fields) {
        this.fields = new LinkedHashMap<>(fields);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> field : this.fields.entrySet()) {
            builder.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        this.form = builder.build();
    }

    @Override
    public MediaType contentType() {
        return form.contentType();
    }

    @Override
    public long contentLength() {
        return form.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        form.writeTo(sink);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
