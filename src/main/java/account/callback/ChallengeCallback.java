/*
 * Handles a reply that carries a challenge and reports it to an ActionCallback. It copies the
 * reply's code and msg into the shared SmsConfig and records verify statistics. On A00000 it
 * stores data.challenge on the RegisterManager before reporting success, so later steps can read
 * manager.challenge. Other codes report failure with code and msg, and a transport failure cancels
 * and logs the raw response.
 */
package account.callback;

import org.json.JSONObject;

import app.login.finger.SmsConfig;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class ChallengeCallback implements ResultCallback {
    public final SmsConfig config;
    public final ActionCallback callback;
    public final RegisterManager manager;

    public ChallengeCallback(RegisterManager manager, SmsConfig config, ActionCallback callback) {
        this.manager = manager;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;
        String code = PassportHelper.getJsonString(json_obj, "code");
        String msg = PassportHelper.getJsonString(json_obj, "msg");

        // Written before the code check, so the config holds the last code and message even when
        // the request failed.
        this.config.errcode = code;
        this.config.errinfo = msg;
        if ("A00000".equals(code)) {
            LoginStatistics.verifySuccess("");
            JSONObject data = PassportHelper.getJsonObject(json_obj, "data");
            String challenge = PassportHelper.getJsonString(data, "challenge");
            this.manager.challenge = challenge;
            RegisterManager.notifySuccess(this.manager, this.callback);
        } else {
            LoginStatistics.verifyFailedWithDefaults("", code, msg);
            RegisterManager.notifyResultFailed(this.manager, this.callback, code, msg);
        }
    }

    @Override
    public void onFailed(Object response) {
        RegisterManager.notifyFailed(this.manager, this.callback);
        LoginStatistics.logResult("", response);
    }

}
