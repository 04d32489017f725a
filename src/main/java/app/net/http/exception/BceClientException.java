package app.net.http.exception;

import app.net.core.SdkException;

/** A failure on the client side of an object storage call: no answer, or an unreadable one. */
public class BceClientException extends SdkException {
    public BceClientException(String message) {
        super(message);
    }

    public BceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
