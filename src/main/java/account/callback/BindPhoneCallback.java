/*
 * Handles the response to a phone-binding request. On the A00000 code it writes the bound phone
 * into the user info returned by PassportApi.copyUserInfo, saves it back and reports success.
 * Other codes go to the caller's onFailed with the server code and message.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;

public class BindPhoneCallback implements ResultCallback {

    public final String phone;
    public final ActionCallback callback;

    public BindPhoneCallback(RegisterManager manager, String phone, ActionCallback callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object e) {

        // A transport failure has no server code, so the caller is told onCancel rather than
        // onFailed.
        if (this.callback != null) {
            this.callback.onCancel();
        }

    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        if ("A00000".equals(jsonObject.opt("code"))) {
            UserInfo old = PassportApi.copyUserInfo();
            old.getLoginResponse().phone = this.phone;
            PassportApi.saveUserInfo(old);

            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed(jsonObject.optString("code"), jsonObject.optString("msg"));
            }
        }
    }
}
