/*
 * Handles the reply to a secure SMS-code send, logging every reply to statistics under the
 * secure_send_cellphone_authcode action. A parsed reply's code and message are copied into the
 * caller's SmsConfig before the caller is told the outcome. Code A00000 maps to onSuccess, P00174
 * maps to onError, and every other code maps to onFailed. For P00223, the challenge nested under
 * data.data is first stored as a CheckEnvResult on the UserSession singleton.
 */
package app.passport.login2;

import account.callback.ExtendedCallback;
import app.login.finger.SmsConfig;
import app.login.finger.TraceInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;

public class CheckEnvCallback implements ResultCallback {
    public final ExtendedCallback callback;
    public final SmsConfig checkResult;

    @Override
    public void onFailed(Object json) {
        LoginStatistics.logResult("", json);
        LoginStatistics.handleResponse("", json, "secure_send_cellphone_authcode");
        if (callback != null) {
            callback.onData(json);
        }
    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        String code = PassportHelper.getJsonString(response, "code");
        String msg = PassportHelper.getJsonString(response, "msg");
        TraceInfo.ActionReporter.report(code, msg, "secure_send_cellphone_authcode");
        // checkResult is written before any branch is taken, so it holds the last code and message
        // whatever the outcome, and it must not be null.
        checkResult.errcode = code;
        checkResult.errinfo = msg;
        LoginStatistics.verifySuccess("");
        switch (code) {
            case "A00000":
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            case "P00174":
                if (callback != null) {
                    callback.onError(code, msg);
                }
                break;
            case "P00223":
                JSONObject data = PassportHelper.getJsonObject(response, "data");
                // The challenge sits two levels down, under data and then data again; if it is
                // null, nothing is stored, but onFailed still runs below.
                JSONObject challenge = PassportHelper.getJsonObject(data, "data");
                if (challenge != null) {
                    CheckEnvResult result = new CheckEnvResult();
                    result.setLevel(challenge.optInt("level"));
                    result.setToken(challenge.optString("token"));
                    result.setAuthType(challenge.optInt("auth_type"));
                    UserSession.InstanceHolder.instance.checkEnvResult = result;
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
                break;
        }


    }

    public CheckEnvCallback(LoginManager loginManager, SmsConfig checkResult, ExtendedCallback callback) {
        this.checkResult = checkResult;
        this.callback = callback;
    }
}
