/*
 * Unchecked base exception for errors, built with or without an underlying cause.
 */
package app.net.core;

public abstract class SdkException extends RuntimeException {
    public SdkException(String msg) {
        super(msg);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
