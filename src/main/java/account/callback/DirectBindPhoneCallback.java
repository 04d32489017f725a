/*
 * Handles the direct phone-binding response and records its code and message in the trace. On
 * A00000, a logged-in user's stored info gets the new phone and bind_type "3". If the data object
 * carries a non-empty authcookie, that cookie replaces cookie_qencry. The info is then saved and
 * the caller gets onSuccess. With no login, the authcookie and the caller callback go to
 * PassportApi.getUserInfo, which then does the reporting. Other codes go to onFailed and are
 * counted as a login failure. Transport failures become onCancel and are logged as exceptions.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;

public class DirectBindPhoneCallback implements ResultCallback {

    public final String phone;
    public final ActionCallback callback;
    public final String fastBusiness;

    public DirectBindPhoneCallback(RegisterManager manager, String phone, ActionCallback callback, String fast_business) {
        this.phone = phone;
        this.callback = callback;
        this.fastBusiness = fast_business;
    }

    @Override
    public void onFailed(Object e) {

        if (this.callback != null) {
            this.callback.onCancel();
        }

        LoginStatistics.logException("RMbindPhoneNewE", e, "direct_bind_phone.action");
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        String code = PassportHelper.getJsonString(jsonObject, "code");
        String msg = PassportHelper.getJsonString(jsonObject, "msg");

        TraceInfo.DEFAULT.recordAction("direct_bind_phone.action", code, msg);

        if ("A00000".equals(code)) {
            JSONObject userInfo = jsonObject.optJSONObject("data");
            // This stays null when the response has no data object, so the logged-out path passes
            // a null cookie to getUserInfo.
            String authCookie = null;
            if (userInfo != null) {
                authCookie = userInfo.optString("authcookie");
            }

            if (PassportApi.isLoggedIn()) {
                UserInfo old = PassportApi.copyUserInfo();
                old.getLoginResponse().phone = this.phone;
                old.getLoginResponse().bind_type = "3";

                if (!StringUtils.isEmpty(authCookie)) {
                    old.getLoginResponse().cookie_qencry = authCookie;
                }

                PassportApi.saveUserInfo(old);

                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                PassportApi.getUserInfo(authCookie, true, fastBusiness, false, callback);
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed(code, msg);
            }

            LoginStatistics.loginFail("RMbindPhoneNew");
        }
    }
}
