/*
 * Service exception subclass whose message and integer argument go straight to the
 * RetryableServiceException constructor.
 */
package app.net.http.exception;

import kotlin.jvm.internal.Intrinsics;

public final class FinalServiceException extends RetryableServiceException {
    public FinalServiceException(String message, int i) {
        super(message, i);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
