/*
 * Maps an unbind reply to a boolean for the wrapped callback. A00000 gives true. P00703 first
 * stores the token from data in the static BindInfo.sUnBindToken, then gives false. Any other code
 * sends msg to onFailed.
 */
package passport.bind.callback;

import com.iqiyi.passportsdk.bean.BindInfo;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public final class UnbindTokenCallback implements ResultCallback {
    public final ResultCallback callback;

    public UnbindTokenCallback(ResultCallback callback) {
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
        String code = json.optString("code");
        String msg = json.optString("msg");

        // optString never returns null, so the switch is safe on a reply without code, which lands
        // in default.
        switch (code) {
            case "A00000":
                if (callback != null) {
                    callback.onSuccess(true);
                }
                break;
            case "P00703":
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // Shared static state is overwritten by each later P00703 reply. Without a
                    // data object, the previous token stays.
                    BindInfo.sUnBindToken = data.optString("token");
                }
                if (callback != null) {
                    callback.onSuccess(false);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailed(msg);
                }
                break;
        }
    }
}
