package account.callback;

/**
 * Listener for a verification result with a success flag, plus failure and cancel.
 */
public interface VerifyCallback {
    void onResult(String reason, boolean success);

    void onFailed(String code, String reason);

    void onCancel();
}
