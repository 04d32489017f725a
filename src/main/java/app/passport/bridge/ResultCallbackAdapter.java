/*
 * Adapts an ErrorCallback onto a ResultCallback. A success value, cast to String, goes to
 * onSuccess, and both failure kinds go to the single onFailed.
 */
package app.passport.bridge;

import account.callback.ErrorCallback;
import app.passport.bridge.http.request.ResultCallback;

public final class ResultCallbackAdapter implements ErrorCallback {
    public final ResultCallback delegate;

    public ResultCallbackAdapter(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        String value = (String) result;
        if (delegate != null)
            delegate.onSuccess(value);
    }

    @Override
    public void onFailed(String code, String message) {
        // Only the message is forwarded; the code is dropped.
        if (delegate != null)
            delegate.onFailed(message);
    }

    @Override
    public void onException(Throwable throwable) {
        if (delegate != null)
            delegate.onFailed(throwable);
    }
}
