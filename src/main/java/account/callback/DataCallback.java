/*
 * Typed result callback that also carries intermediate progress objects and coded failures.
 */
package account.callback;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onProgress(Object object);

    void onFailed(String code, String reason);
}
