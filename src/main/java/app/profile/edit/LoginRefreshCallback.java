/*
 * Result handler that, on success with a non-null JSONObject, rebuilds the province and city data
 * through Province.prepare and City.prepare. In every case it then hands the login response to
 * UserInfoLoader.populateUserInfo, so a failure or null data skips the rebuild but still fills in
 * the user info.
 */
package app.profile.edit;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public class LoginRefreshCallback implements ResultCallback {
    public final UserInfoLoader callback;
    public final UserInfo.LoginResponse loginResponse;

    public LoginRefreshCallback(UserInfoLoader callback, UserInfo.LoginResponse loginResponse) {
        this.callback = callback;
        this.loginResponse = loginResponse;
    }

    @Override
    public void onFailed(Object result) {
        UserInfoLoader.populateUserInfo(callback, loginResponse);
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject dataObj = (JSONObject) result;
        if (dataObj != null) {
            Province.prepare(dataObj);
            City.prepare(dataObj);
        }
        UserInfoLoader.populateUserInfo(callback, loginResponse);
    }
}
