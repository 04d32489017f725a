/*
 * Error details exposed by service exceptions: an error code, an HTTP status code and an error
 * category.
 */
package app.net.core;

public interface ServiceErrorInfo {

    enum ErrorType {
        Client,
        Service,
        Unknown
    }

    String getErrorCode();
    int getStatusCode();
}
