/*
 * Handles the fingerprint registration response, copying the server code and message into the
 * shared SmsConfig before branching. On A00000 it logs a verify success, sets finger type 3,
 * notifies success through RegisterManager and marks the finger as registered. On other codes, or
 * on a transport failure, it clears the registered flag and reports failure through
 * RegisterManager's static notify helpers.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import passport.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;
import app.login.finger.SmsConfig;
import org.json.JSONObject;

public class FingerRegisterCallback implements ResultCallback {

    public final RegisterManager manager;
    public final ActionCallback callback;
    public final SmsConfig result;

    public FingerRegisterCallback(RegisterManager manager, SmsConfig result, ActionCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object e) {
        FingerLoginHelper.setFingerAlreadyRegistered(false);
        RegisterManager.notifyFailed(manager, callback);
        LoginStatistics.logResult("", e);
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String code = PassportHelper.getJsonString(jsonObject, "code");
        String msg = PassportHelper.getJsonString(jsonObject, "msg");

        // These are written before the branch, so the SmsConfig holds the last server code and
        // message for both outcomes.
        result.errcode = code;
        result.errinfo = msg;

        if("A00000".equals(code)){
            LoginStatistics.verifySuccess("");
            PassportHelper.setFingerType(3);

            RegisterManager.notifySuccess(manager, callback);
            FingerLoginHelper.setFingerAlreadyRegistered(true);
        }else{
            LoginStatistics.verifyFailedWithDefaults("", code, msg);
            FingerLoginHelper.setFingerAlreadyRegistered(false);
            RegisterManager.notifyResultFailed(manager, callback, code, msg);
        }
    }
}
