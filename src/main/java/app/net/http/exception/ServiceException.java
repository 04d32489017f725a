package app.net.http.exception;

import app.net.core.SdkException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unchecked service error. The two-argument form also takes a cause.
 */
public class ServiceException extends SdkException {
    public ServiceException(String message) {
        super(message);
        Intrinsics.c(message, "message");
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.c(message, "message");
        Intrinsics.c(cause, "cause");
    }
}
