/*
 * Service exception built from a message and a delay value; the message is passed on to
 * ServiceException.
 */
package app.net.http.exception;

import kotlin.jvm.internal.Intrinsics;

public class RetryableServiceException extends ServiceException {
    public RetryableServiceException(String message, int delay) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
