/*
 * Typed result callback that keeps coded server failures apart from thrown exceptions.
 */
package account.callback;

public interface ErrorCallback<T> {
    void onSuccess(T data);

    void onException(Throwable error);

    void onFailed(String code, String reason);
}
