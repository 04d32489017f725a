package app.network.http.error;

/** A failed request as the account pages see it: the error code and its message. */
public class NetworkError {
    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
