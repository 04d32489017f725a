/*
 * Callback contract reporting an outcome as either a failure message or a success string.
 */
package app.callback.result;

public interface ResultCallback {
    void onFailed(String message);

    void onSuccess(String result);
}
