package app.net.error;

import java.net.UnknownHostException;

/** The DNS lookup failed. */
public class NoHostException extends UnknownHostException {
    public NoHostException(String message) {
        super(message);
    }
}
