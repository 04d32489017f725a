/*
 * Checked request failure carrying status code, error code, error body and stream; the constructor
 * sets only the message.
 */
package multilink.request;

import java.io.InputStream;

public class RequestException extends Exception {
    public int statusCode;

    public int errorCode;

    public String errorBody;

    public InputStream stream;

    public RequestException(String message) {
        super(message);
    }
}
