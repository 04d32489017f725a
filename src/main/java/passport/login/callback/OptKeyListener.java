/*
 * Receives either the login key string or a failure without details.
 */
package passport.login.callback;

public interface OptKeyListener {
    void onOptKey(String optKey);

    void onFailure();
}
