package calvilin.upload.error;

import app.net.core.SdkException;

import z.v.c.k_2;

public class UploadException extends SdkException {
    public UploadException(String message) {
        super(message);
        // The check runs after super because the super call has to come first.
        k_2.c(message, "message");
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
        k_2.c(message, "message");
        k_2.c(cause, "cause");
    }
}
