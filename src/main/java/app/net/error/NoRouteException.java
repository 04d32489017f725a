package app.net.error;

import java.net.UnknownHostException;

/** The DNS lookup was interrupted before it could finish. */
public class NoRouteException extends UnknownHostException {
    public NoRouteException(String message) {
        super(message);
    }
}
