/*
 * Generic single-result callback: a reason on failure or a typed result on success.
 */
package account.callback;

public interface Callback2<T> {
    void onFailed(String reason);

    void onSuccess(T result);
}
