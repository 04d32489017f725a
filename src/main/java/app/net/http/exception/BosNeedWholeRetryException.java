package app.net.http.exception;

/** The uploaded parts no longer fit together: the whole upload must start over. */
public class BosNeedWholeRetryException extends RuntimeException {
    public BosNeedWholeRetryException(String message) {
        super(message);
    }
}
