package app.net.core;

import app.net.p0;

import java.io.IOException;

/**
 * Implementations may throw, as ErrorResponseHandler does for any non-2xx response.
 */
public interface ResponseHandler {
    boolean handle(p0 httpResponse, BceResponse response) throws IOException;
}
