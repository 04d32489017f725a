/*
 * Forwards the data object of an A00000 reply, or msg for any other code, to the wrapped callback.
 * optJSONObject yields null when data is absent or is not an object, so onSuccess can receive
 * null.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public final class JsonDataCallback implements ResultCallback {
    public final ResultCallback callback;

    public JsonDataCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            // The failure object is dropped, and the wrapped callback always sees null.
            callback.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(json.optJSONObject("data"));
            }
        } else {
            if (callback != null) {
                callback.onFailed(msg);
            }
        }
    }
}
