/*
 * Processes the registration confirm response and keeps side state for later steps in UserSession,
 * LoginState and the RegisterManager singleton. On A00000 the data's authcookie goes into
 * UserSession. On P00223 the earlier environment check and auth token are cleared and rebuilt from
 * the nested data. On P00801 LoginState gets a token, phone and area code. On P00807 the raw data
 * string is kept as confirmData. Any other code is counted as a login failure.
 */
package account.callback;

import app.passport.login2.UserSession;

import app.passport.bridge.http.request.ResultCallback;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;
import app.login.finger.TraceInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import org.json.JSONObject;

/**
 * Handles the registration confirm response. Transport failures go to onCancel; server
 * failures go to onFailed with the raw code, after any code-specific state below is stored.
 */
public class RegisterConfirmCallback implements ResultCallback {

    public final ActionCallback callback;
    public final String extra;
    public final RegisterManager manager;

    public RegisterConfirmCallback(RegisterManager manager, ActionCallback callback, String extra) {
        this.manager = manager;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void onFailed(Object e) {
        if (this.callback != null) {
            this.callback.onCancel();
        }

        LoginStatistics.logException("", e, "user_reg_confirm.action");
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject result = (JSONObject) response;
        String code = result.optString("code");
        String msg = result.optString("msg");

        // This is recorded before branching, so every server reply, successful or not, appears in
        // the trace with its code and message.
        TraceInfo.DEFAULT.recordAction("user_reg_confirm.action", code, msg);

        if ("A00000".equals(code)) {
            // success result
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                // If data has no authcookie, optString yields an empty string, which still
                // overwrites any earlier cookie.
                String loginName = data.optString("authcookie");
                UserSession.InstanceHolder.instance.authCookie = loginName;
            }
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            switch (code) {
                case "P00223": {
                    JSONObject data = result.optJSONObject("data");
                    // These are cleared first, so a reply without the nested object leaves no
                    // stale check result or token from an earlier attempt.
                    UserSession.InstanceHolder.instance.checkEnvResult = null;
                    RegisterManager.getInstance().setAuthToken(null);
                    // The environment details sit two levels deep, under data.data, so both levels
                    // must exist before they are read.
                    if (data != null && data.optJSONObject("data") != null) {
                        JSONObject envData = data.optJSONObject("data");
                        CheckEnvResult envResult = new CheckEnvResult();
                        envResult.token = envData.optString("token");
                        envResult.setLevel(envData.optInt("level"));
                        envResult.setAuthType(envData.optInt("auth_type"));
                        UserSession.InstanceHolder.instance.checkEnvResult = envResult;
                        RegisterManager.getInstance().setAuthToken(envResult.token);
                    }
                    break;
                }
                case "P00801":
                    // These three values are read from the top level of the response, not from
                    // data, with empty strings as the fallback.
                    LoginState.SingletonHolder.instance.setAuthToken(this.manager.optStringOrDefault(result, "token", ""), true);
                    LoginState.SingletonHolder.instance.phoneNumber = this.manager.optStringOrDefault(result, "phone", "");
                    LoginState.SingletonHolder.instance.areaCode = this.manager.optStringOrDefault(result, "area_code", "");
                    break;
                case "P00807": {
                    String confirmData = this.manager.optStringOrDefault(result, "data", "");
                    UserSession.InstanceHolder.instance.confirmData = confirmData;
                    break;
                }
                default:
                    LoginStatistics.loginFail("RmHandleResultCode");
                    break;
            }

            if (this.callback != null) {
                this.callback.onFailed(code, msg);
            }
        }
    }
}
