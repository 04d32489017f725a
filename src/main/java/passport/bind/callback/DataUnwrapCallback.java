/*
 * Unwraps the data object of a reply, reading every field through PassportHelper accessors. Code
 * A00000 forwards data to onSuccess, other codes forward msg to onFailed, and transport failures
 * forward null.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;

public final class DataUnwrapCallback implements ResultCallback {
    public final ResultCallback callback;

    public DataUnwrapCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        // Code and msg come from PassportHelper.getJsonString, not from optString as in the other
        // callbacks.
        String code = PassportHelper.getJsonString(json, "code");
        String msg = PassportHelper.getJsonString(json, "msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(PassportHelper.getJsonObject(json, "data"));
            }
        } else {
            if (callback != null) {
                callback.onFailed(msg);
            }
        }
    }
}
