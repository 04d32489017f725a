package app.pingback.exception;

/** A misuse or failed state of the pingback manager, reported rather than thrown to the app. */
public class PingbackException extends RuntimeException {
    public PingbackException(String message) {
        super(message);
    }

    public PingbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
