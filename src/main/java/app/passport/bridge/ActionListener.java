package app.passport.bridge;

/**
 * The answer to sending a verification SMS: sent, refused by the server (code and message), a
 * request error, or no answer in time. Each answer does nothing unless overridden.
 */
public interface ActionListener {
    default void onSuccess() {
    }

    default void onFailed(String code, String message) {
    }

    default void onError(String code, String message) {
    }

    default void onTimeout() {
    }

    /** The server asks for an upstream SMS (sent by the user) instead of sending a code. */
    default void onUpSmsRequired(String token, String code) {
    }
}
