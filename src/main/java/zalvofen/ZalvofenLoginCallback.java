/*
 * Adapts the TimedCallback that UserInfoHandler stores in UserSession to the caller's
 * ResultCallback. Execution reports success with null, and cancel reports failure with null.
 */
package zalvofen;

import account.login.flow.TimedCallback;
import app.passport.bridge.http.request.ResultCallback;

public final class ZalvofenLoginCallback extends TimedCallback<Object> {

    public final ResultCallback callback;

    public ZalvofenLoginCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public void onExecute() {
        // There is no null check here. UserInfoHandler creates this object only when its callback
        // is non-null.
        callback.onSuccess(null);
    }

}
