package app.verify.callback;

/**
 * Generic callback interface for verification results.
 */
public interface ResultCallback {
    /**
     * onFailed carries the phone with the message; onSuccess gets a single result string.
     */
    void onSuccess(String result);
    void onFailed(String phone, String message);
}
