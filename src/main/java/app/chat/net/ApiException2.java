/*
 * Throwable that holds an error code and a message next to an optional cause.
 */
package app.chat.net;

public class ApiException2 extends Throwable {

    public String code;
    public String message;

    public ApiException2(String code, String message, Throwable cause, int mask) {
        // Mask bit 1 replaces the code with an empty string, and mask bit 4 drops the cause.
        this((mask & 1) != 0 ? "" : code, message, (mask & 4) != 0 ? null : cause);
    }

    public ApiException2(String code, String message, Throwable cause) {
        super(cause);

        this.code = code;
        this.message = message;
    }
}
