/*
 * Maps a JSON reply to ActionCallback events without touching any manager state. Code A00000 gives
 * onSuccess, any other code gives onFailed with code and msg, and a transport failure gives
 * onCancel. The constructor's RegisterManager is not kept, and a null callback turns every event
 * into a no-op.
 */
package account.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public class SimpleResultCallback implements ResultCallback {
    public final ActionCallback callback;

    public SimpleResultCallback(RegisterManager registerManager, ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;

        String code = json_obj.optString("code");
        String msg = json_obj.optString("msg");


        if ("A00000".equals(code)) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed(code, msg);
            }
        }
    }

    @Override
    public void onFailed(Object response) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
