/*
 * Unchecked exception for routing errors that carries only a message string.
 */
package f0.e.f.h.error;

public class RouterException extends RuntimeException {

    public RouterException(String msg) {
        super(msg);
    }

}
