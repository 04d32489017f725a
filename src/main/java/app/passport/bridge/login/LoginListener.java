/*
 * Receives the steps and outcome of a login flow; callbacks in this package call onFailed with
 * empty code and message when a request fails outright.
 */
package app.passport.bridge.login;

public interface LoginListener {
    
    void onSuccess();

    void onCancel();

    void onFailed(String errorCode, String errorMessage);

    void onCodeSent(String phone);

    void onVerified(String authcookie, String token);

    void onBound(String authcookie, String token);

    void onLinked(String key, String value);

    void onSkip();

    void onRetry();

    void onFinish();
}
