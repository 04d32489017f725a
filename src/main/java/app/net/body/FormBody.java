package app.net.body;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.RequestBody;

/** Form fields sent URL-encoded ("a=1&b=2") in UTF-8. */
public class FormBody extends ContentBody<byte[]> {

    public FormBody(Map<String, String> fields) {
        this.contentType = "application/x-www-form-urlencoded; charset=";
        this.charset = "UTF-8";
        StringBuilder builder = new StringBuilder();
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getKey() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(field.getKey())).append('=').append(encode(field.getValue()));
            }
        }
        this.content = builder.toString().getBytes(charsetOrUtf8());
    }

    static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(content, mediaType());
    }
}
