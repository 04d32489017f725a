/*
 * Base for errors reported by the service, built from a message and optionally a cause. Both
 * constructors forward to SdkException and then check that their arguments are non-null.
 */
package app.net.http.exception;

import app.net.core.SdkException;
import kotlin.jvm.internal.Intrinsics;

public class ServiceException extends SdkException {
    public ServiceException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
