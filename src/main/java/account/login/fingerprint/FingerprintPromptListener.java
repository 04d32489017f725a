package account.login.fingerprint;

/**
 * Receives the outcome of one fingerprint prompt: a match, a cancel, or an error with its code.
 */
public interface FingerprintPromptListener {
    void onSuccess();

    void onCancel();

    void onError(int errorCode, String reason);
}
