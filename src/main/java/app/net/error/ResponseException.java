package app.net.error;

import java.io.IOException;

/** A server answer that the network stack could not use. */
public class ResponseException extends IOException {
    public ResponseException(String message) {
        super(message);
    }
}
