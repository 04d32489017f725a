/*
 * Declares a single callback, onRetry, that takes no arguments and returns nothing.
 */
package app.passport.login2;

public interface RetryListener {
    void onRetry();
}
