/*
 * Handles the JSON reply to silent_login.action for a mobile login of the given type. On code
 * A00000 it reads the auth cookie from data and fetches user info, and the outcome of that fetch
 * reaches the original callback through ForwardingCallback. Any other code fails the callback, and
 * first stores extra reply data in LoginState for codes P01118 and P02040. Each path sends a
 * mobile login pingback with 4 and a state value: 0 on success, 1 for an error code or failed
 * request, and 8 for a timeout.
 */
package app.passport.bridge.login;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

import account.callback.ActionCallback;
import account.login.flow.LoginState;
import app.login.finger.TraceInfo.ActionReporter;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public final class SilentLoginCallback implements ResultCallback {

    public final int loginType;
    public final String token;
    public final ActionCallback callback;

    public SilentLoginCallback(int type, String token, ActionCallback callback) {
        this.loginType = type;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object response) {
        // A failed request cancels the callback rather than failing it, and does so before the
        // logging below.
        callback.onCancel();
        LoginStatistics.handleResponse("", response, "silent_login.action");
        // State 1 is the default; only a SocketTimeoutException changes it to 8, so a null
        // response gives 1.
        int errorState = 1;
        if (response instanceof SocketTimeoutException) {
            errorState = 8;
        }
        LoginStatistics.sendMobileLoginFailPingback(loginType, 4, errorState, "");
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject resObj = (JSONObject) response;
        // A null reply goes through onFailed(null), so the callback gets onCancel and the pingback
        // state is 1.
        if(resObj == null) {
            onFailed(null);
        }else{
            LoginStatistics.logMessage("ThirdpartyLogin", resObj.toString());
            String code = PassportHelper.getJsonString(resObj, "code");
            String msg = PassportHelper.getJsonString(resObj, "msg");
            ActionReporter.report(code, msg, "silent_login.action");
            JSONObject dataObj = PassportHelper.getJsonObject(resObj, "data");
            // equals is called on the literal, so a null code is safe here and takes the error
            // branch.
            if("A00000".equals(code)){
                LoginStatistics.sendMobileLoginFailPingback(loginType, 4, 0, code);
                LoginStatistics.verifySuccess("");
                String authCookie = PassportHelper.getJsonString(dataObj, "authcookie");
                // The token from the constructor goes along with the cookie, and the fetch result
                // reaches the callback through ForwardingCallback.
                PassportApi.getUserInfo(authCookie, true, token, false, new ForwardingCallback(callback));
            } else {
                if("P01118".equals(code)){
                    // Keeps the reply's data.token in LoginState as pendingToken.
                    LoginState.SingletonHolder.instance.pendingToken = PassportHelper.getJsonString(dataObj, "token");
                } else if("P02040".equals(code)){
                    // Fills merge data from the reply, using the area code kept in LoginState and
                    // "86".
                    PassportHelper.fillSportMergeBean(dataObj, LoginState.SingletonHolder.instance.areaCode, "86");
                }
                LoginStatistics.sendMobileLoginFailPingback(loginType, 4, 1, code);
                // The only null check on callback; onFailed above calls onCancel without one.
                if(callback != null){
                    callback.onFailed(code, msg);
                }
            }
        }
    }
}
