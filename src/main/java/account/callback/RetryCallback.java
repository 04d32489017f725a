package account.callback;

/**
 * ActionCallback with an extra signal for a required follow-up step, such as a password reset.
 */
public interface RetryCallback extends ActionCallback {
    void onPasswordResetRequired();
}
