package app.net.body;

import okhttp3.RequestBody;

/** A request body of the network stack: its content type and the OkHttp body to send. */
public interface BodyContract {
    /** The type up to the charset, e.g. "application/json; charset=". */
    void setContentType(String contentType);

    void setCharset(String charset);

    /** The content type with its charset, as sent. */
    String getFullContentType();

    RequestBody toRequestBody();
}
