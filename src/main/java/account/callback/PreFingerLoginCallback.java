/*
 * Handles the reply to the step that precedes a fingerprint login. It logs the whole reply and
 * reports code and msg under ks_request.action. On A00000 it stores data.challenge and needVerify
 * (true only when the value is 1) on the RegisterManager, then reports success. Other codes record
 * a failed verify and report failure, and a transport failure cancels and is logged both
 * generically and under ks_request.action.
 */
package account.callback;

import org.json.JSONObject;

import app.login.finger.TraceInfo;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class PreFingerLoginCallback implements ResultCallback {
    public final ActionCallback callback;
    public final RegisterManager manager;

    public PreFingerLoginCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {

        JSONObject jsonObj = (JSONObject) response;

        // The reply is concatenated into the message, so its full JSON text goes to the log.
        LoginStatistics.logMessage("RegisterManager--->", "preAppFingerLogin result is : " + jsonObj);

        String code = PassportHelper.getJsonString(jsonObj, "code");
        String msg = PassportHelper.getJsonString(jsonObj, "msg");

        TraceInfo.ActionReporter.report(code, msg, "ks_request.action");

        if ("A00000".equals(code)) {
            LoginStatistics.verifySuccess("");
            JSONObject data = PassportHelper.getJsonObject(jsonObj, "data");
            String challenge = PassportHelper.getJsonString(data, "challenge");
            int needVerify = PassportHelper.getJsonInt(data, "needVerify");
            // Both fields are set before notifySuccess so the caller's onSuccess can already read
            // them from the manager.
            this.manager.challenge = challenge;
            this.manager.needVerify = needVerify == 1;

            RegisterManager.notifySuccess(this.manager, this.callback);
        } else {
            LoginStatistics.verifyFailedWithDefaults("", code, msg);
            RegisterManager.notifyResultFailed(this.manager, this.callback, code, msg);
        }
    }

    @Override
    public void onFailed(Object response) {
        LoginStatistics.logMessage("RegisterManager--->", "preAppFingerLogin, onFailed" + response);
        RegisterManager.notifyFailed(this.manager, this.callback);
        LoginStatistics.logResult("", response);

        LoginStatistics.handleResponse("", response, "ks_request.action");
    }
}
