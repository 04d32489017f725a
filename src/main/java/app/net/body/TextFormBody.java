package app.net.body;

import okhttp3.RequestBody;

/** Text that is already form-encoded, sent as a form body in UTF-8. */
public class TextFormBody extends ContentBody<String> {

    public TextFormBody(String text) {
        this.content = text;
        this.contentType = "application/x-www-form-urlencoded; charset=";
        this.charset = "UTF-8";
    }

    @Override
    public RequestBody toRequestBody() {
        return textBody(content);
    }
}
