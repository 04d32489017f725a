/*
 * Handles the reply to save_auth_token.action. Code P01119 leads to another saveToken call with
 * the same stored type, token, uid, area, phone and user name. Any other code goes to reportError
 * with the login type. A failed request is logged and reaches the listener as onFailed with empty
 * code and message.
 */
package app.passport.bridge.login;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public final class SaveTokenCallback implements ResultCallback {

    public final int loginType;
    public final String token;
    public final String uid;
    public final String area;
    public final String phone;
    public final String userName;
    public final LoginListener listener;

    public SaveTokenCallback(int type, String token, String uid, String area, String phone, String userName, LoginListener listener) {
        this.loginType = type;
        this.token = token;
        this.uid = uid;
        this.area = area;
        this.phone = phone;
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object response) {
        LoginStatistics.handleResponse("", response, "save_auth_token.action");
        listener.onFailed("", "");
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a LoginResponse, or the cast throws ClassCastException.
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse)response;
        if("P01119".equals(loginResponse.code)){
            // Returns right after, so the reportError path below runs only for codes other than
            // P01119.
            ToastUtils2.saveToken(loginType, token, uid, area, phone, userName, listener);
            return;
        }
        ToastUtils2.reportError("save_auth_token.action", loginType, loginResponse.code, loginResponse.msg, listener);
    }
}
