/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package app.error;

/**
 * 操作异常
 */
public class FingerprintException extends Exception {
    public FingerprintException(String msg) {
        super(msg);
    }
}
