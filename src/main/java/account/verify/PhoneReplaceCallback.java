/*
 * Handles the reply to a phone-number change. On A00000 it writes the new phone into the saved
 * user info and reports success. On P00913 it stores the returned token and asks the listener for
 * a follow-up step, and any other code is a failure. A transport failure becomes onCancel.
 */
package account.verify;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import account.callback.RegisterManager;
import account.callback.RetryCallback;
import account.login.flow.LoginState;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;

public final class PhoneReplaceCallback implements ResultCallback {
    public final String phone;
    public final RetryCallback callback;

    public PhoneReplaceCallback(String phone, RetryCallback retryCallback) {
        this.phone = phone;
        callback = retryCallback;
    }

    @Override
    public void onFailed(Object reason) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            // The phone is set on the user info returned by PassportApi.copyUserInfo and takes
            // effect once saveUserInfo stores it.
            UserInfo userInfo = PassportApi.copyUserInfo();
            userInfo.getLoginResponse().phone = phone;
            PassportApi.saveUserInfo(userInfo);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00913".equals(json.opt("code"))) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String replaceToken = data.optString("token");
                RegisterManager.getInstance().fingerEnabled = replaceToken;
            }
            if (callback != null) {
                // The follow-up action path is set before the prompt, so the next step targets the
                // replace-phone endpoint.
                LoginState.SingletonHolder.instance.actionPath = "/apis/phone/replace_phone.action";
                callback.onPasswordResetRequired();
            }
        } else if (callback != null) {
            callback.onFailed(json.optString("code"), json.optString("msg"));
        }
    }
}
