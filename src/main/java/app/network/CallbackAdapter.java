/*
 * Adapts a network callback to a result callback, passing null to both onFailure and onSuccess.
 */
package app.network;

/**
 * 将网络层回调转换到业务层回调
 */
public final class CallbackAdapter implements ResponseCallback {
    public final ResultCallback callback;

    public CallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String e) {
        // The HTTP code and message are dropped, as is the response body in onSuccess.
        callback.onFailure(null);
    }

    @Override
    public void onSuccess(String content) {
        callback.onSuccess(null);
    }
}
