package app.net.error;

/** A server answer that the network stack could not use. */
public class ResponseException extends HttpRequestException {
    public ResponseException(String message) {
        super(message);
    }
}
