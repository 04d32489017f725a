package app.net.error;

import java.net.UnknownHostException;

/** The DNS lookup did not finish in time. */
public class UnresolvedHostException extends UnknownHostException {
    public UnresolvedHostException(String message) {
        super(message);
    }
}
