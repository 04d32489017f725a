/*
 * Parses the reply that starts a fingerprint login. Every reply's code and msg are reported under
 * request.action. On A00000 the data object supplies needVerify, which is true only when it equals
 * 1, and a nested fido JSON string whose uafRequest is stored on the RegisterManager. Success is
 * reported only once that fido string has been parsed.
 */
package account.callback;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.finger.TraceInfo;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class FingerLoginRequestCallback implements ResultCallback {
    public final ActionCallback callback;
    public final RegisterManager manager;

    public FingerLoginRequestCallback(RegisterManager manager, ActionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;

        String code = json_obj.optString("code");
        String msg = json_obj.optString("msg");

        TraceInfo.ActionReporter.report(code, msg, "request.action");

        if ("A00000".equals(code)) {
            LoginStatistics.verifySuccess("");
            JSONObject dataJson = json_obj.optJSONObject("data");
            if (dataJson != null) {

                String fidoJson = dataJson.optString("fido");
                int needVerify = dataJson.optInt("needVerify");
                // Set before the fido string is parsed, so needVerify keeps this reply's value
                // even when parsing then fails and the caller gets onFailed.
                this.manager.needVerify = needVerify == 1;

                JSONObject jsonUafRequest = null;
                try {
                    jsonUafRequest = new JSONObject(fidoJson);
                    String uafRequestResult = jsonUafRequest.optString("uafRequest");
                    this.manager.uafRequest = uafRequestResult;
                    if (this.callback != null) {
                        this.callback.onSuccess();
                    }
                    // Skips the failure path below. A missing data object or a JSONException falls
                    // through to it, so an A00000 reply can still end as onFailed with that code
                    // and msg and a loginFail record.
                    return;
                } catch (JSONException e) {
                    LoginStatistics.logMessage("RegisterManager--->", e.getMessage());
                }
            }
        }

        if (this.callback != null) {
            this.callback.onFailed(code, msg);
        }
        LoginStatistics.loginFail("RmRequestFingerLogin");
    }

    @Override
    public void onFailed(Object response) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
        LoginStatistics.handleResponse("RmRequestFingerLoginE", response, "request.action");
    }
}
