/*
 * Handles a token refresh response. On the A00000 code with a data object, the data's refreshToken
 * becomes the RegisterManager singleton's auth token and the caller gets onSuccess. Any other
 * code, or A00000 without a data object, goes through RegisterManager.notifyResultFailed with the
 * server code and message. Transport failures become onCancel.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import org.json.JSONObject;

public class RefreshTokenCallback implements ResultCallback {

    public final ActionCallback callback;
    public final RegisterManager manager;

    public RefreshTokenCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object e) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        String code = PassportHelper.getJsonString(jsonObject, "code");
        String msg = PassportHelper.getJsonString(jsonObject, "msg");

        if ("A00000".equals(code)) {
            JSONObject result = PassportHelper.getJsonObject(jsonObject, "data");
            if (result != null) {
                String authToken = PassportHelper.getJsonString(result, "refreshToken");
                // The token goes to the singleton, not to the stored manager. Success is reported
                // whenever data exists, even if refreshToken is absent from it.
                RegisterManager.getInstance().setAuthToken(authToken);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                RegisterManager.notifyResultFailed(manager, callback, code, msg);
            }
        } else {
            RegisterManager.notifyResultFailed(manager, callback, code, msg);
        }

    }
}
