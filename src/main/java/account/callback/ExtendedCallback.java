/*
 * Listener for success, coded failures, coded errors and arbitrary data payloads.
 */
package account.callback;

public interface ExtendedCallback {
    void onFailed(String code, String reason);

    void onSuccess();

    void onError(String code, String reason);

    void onData(Object object);
}
