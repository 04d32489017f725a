/*
 * Upload error type over SdkException that carries a message and optionally a cause; both
 * constructors reject a null message, and the two-argument constructor also rejects a null cause.
 */
package calvilin.upload.error;

import app.net.core.SdkException;

import kotlin.jvm.internal.Intrinsics;

public class UploadException extends SdkException {
    public UploadException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
