/*
 * Receives login flow events for display; unlike LoginListener, an error here carries an int code
 * and an area string, and progress arrives as an int.
 */
package app.passport.bridge.login;

public interface LoginView {

    void onCancel();

    void onSuccess();

    void onError(int errorCode, String errorMessage, String area);

    void onFinish();

    void onProgress(int progress);

    void onCodeSent(String phone);

    void onVerified(String cookies, String bundleData);

    void onBound(String cookies, String bundleData);

    void onSkip();

    void onRetry();
}
