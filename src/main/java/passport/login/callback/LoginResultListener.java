/*
 * Receives a login outcome: plain success, or failure with a message.
 */
package passport.login.callback;

public interface LoginResultListener {
    void onSuccess();

    void onFailed(String failMsg);
}
