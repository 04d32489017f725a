package app.net.body;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A body holding its content, a content type ending in "charset=" or plain, and the charset. */
public abstract class ContentBody<T> implements BodyContract {
    public T content;
    public String contentType;
    public String charset;

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public String getFullContentType() {
        return (contentType == null ? "" : contentType) + (charset == null ? "" : charset);
    }

    public final MediaType mediaType() {
        return MediaType.parse(getFullContentType());
    }

    public final Charset charsetOrUtf8() {
        try {
            return charset == null || charset.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charset);
        } catch (IllegalArgumentException e) {
            return Charset.forName("UTF-8");
        }
    }

    /** A text body encoded in the charset. */
    public final RequestBody textBody(String text) {
        return RequestBody.create(text == null ? new byte[0] : text.getBytes(charsetOrUtf8()), mediaType());
    }
}
