package app.net.model;

/**
 * Error codes of the object storage services that the upload clients act on: an expired or
 * clock-skewed request is signed again, the others are retried.
 */
public enum ErrorCode {
    REQUEST_EXPIRED("RequestExpired"),
    REQUEST_TIME_TOO_SKEWED("RequestTimeTooSkewed"),
    INTERNAL_ERROR("InternalError"),
    SERVICE_UNAVAILABLE("ServiceUnavailable"),
    SLOW_DOWN("SlowDown"),
    REQUEST_TIMEOUT("RequestTimeout");

    public final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public boolean isEqual(String errorCode) {
        return code.equals(errorCode);
    }

    @Override
    public String toString() {
        return code;
    }
}
