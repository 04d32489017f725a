package app.net.body;

import okhttp3.RequestBody;

/** Bytes sent as they are under the given content type and charset. */
public class ByteArrayBody extends ContentBody<byte[]> {

    public ByteArrayBody(byte[] bytes, String contentType, String charset) {
        this.content = bytes;
        this.contentType = contentType;
        this.charset = charset;
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(content == null ? new byte[0] : content, mediaType());
    }
}
