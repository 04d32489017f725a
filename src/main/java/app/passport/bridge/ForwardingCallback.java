/*
 * Adapts an ErrorCallback to a ResultCallback that may be null. A success value is cast to a
 * String cookie and passed on. Failures pass on only a message, and an exception becomes
 * onFailed(null).
 */
package app.passport.bridge;

import account.callback.ErrorCallback;
import app.passport.bridge.http.request.ResultCallback;

public final class ForwardingCallback implements ErrorCallback {
    public final ResultCallback callback;

    public ForwardingCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        String cookie = (String) obj;
        if (callback != null) {
            callback.onSuccess(cookie);
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        // For P01006 the code itself is forwarded as the message
        msg = "P01006".equals(code) ? code : msg;
        if (callback != null) {
            callback.onFailed(msg);
        }
    }

    @Override
    public void onException(Throwable e) {
        // The throwable is dropped, so the receiver cannot tell an exception apart from a failure
        // that has no message.
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
