/*
 * Wraps a raw byte array as an OkHttp request body that always reports a form-urlencoded content
 * type with the UTF-8 charset.
 */
package app.net.request;

import app.helpers.Helpers;
import app.net.body.BodyContract;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ByteArrayBody implements BodyContract {

    public final byte[] bytes;

    public ByteArrayBody(NetworkClient config, byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The two setters do nothing, so NetworkClient.attachBody cannot change the type this body
     * reports.
     */
    @Override
    public void setContentType(String contentType) {

    }

    @Override
    public void setCharset(String charset) {

    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse(this.getFullContentType()), bytes);
    }

    @Override
    public String getFullContentType() {
        // Yields "application/x-www-form-urlencoded; charset=UTF-8", which toRequestBody parses
        // into the body's media type.
        return Helpers.concatTwo("application/x-www-form-urlencoded; charset=", "UTF-8");
    }
}
