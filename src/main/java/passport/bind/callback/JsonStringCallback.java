/*
 * Passes a JSON reply on as its string form, or calls onFailed(null) when the reply is null.
 * Failures are forwarded unchanged.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public final class JsonStringCallback implements ResultCallback {
    /**
     * Must be non-null, because neither method checks it before use.
     */
    public final ResultCallback callback;

    public JsonStringCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object object) {
        callback.onFailed(object);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        if (json != null) {
            callback.onSuccess(json.toString());
        } else {
            callback.onFailed(null);
        }
    }
}
