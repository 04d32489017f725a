package app.net.body;

import okhttp3.RequestBody;

/** A JSON text sent in UTF-8. */
public class JsonBody extends ContentBody<String> {

    public JsonBody(String json) {
        this.content = json;
        this.contentType = "application/json; charset=";
        this.charset = "UTF-8";
    }

    @Override
    public RequestBody toRequestBody() {
        return textBody(content);
    }
}
