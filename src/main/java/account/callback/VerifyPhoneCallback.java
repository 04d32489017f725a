/*
 * Handles the phone verification response. On A00000 it builds a VerifyPhoneResult from
 * data.verifyPhoneResult, stores it in UserSession and reports success. On P00223 it reads a
 * nested environment check. If that check's code is G00000 and it has a data object, the result
 * goes into UserSession, its token becomes the RegisterManager singleton's auth token, and the
 * caller's failure code becomes G00000. Transport failures become onCancel and are reported to the
 * trace.
 */
package account.callback;

import app.network.http.error.NetworkError;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.login.finger.TraceInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import org.json.JSONObject;

public class VerifyPhoneCallback implements ResultCallback {
    public final ActionCallback callback;

    public VerifyPhoneCallback(RegisterManager manager, ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object e) {
        if(this.callback != null){
            this.callback.onCancel();
        }
        TraceInfo trace = TraceInfo.DEFAULT;
        // The code and message depend on the error's type. A NetworkError gives its numeric code
        // and message. An Exception gives its message and string form. A String is used for both.
        // Anything else, including null, reports "exception" twice.
        if (e instanceof NetworkError) {
            NetworkError error = (NetworkError) e;
            TraceInfo.ActionReporter.report(String.valueOf(error.code), error.message, "verify.action");
        } else if (e instanceof Exception) {
            Exception exception = (Exception) e;
            TraceInfo.ActionReporter.report(exception.getMessage(), String.valueOf(exception), "verify.action");
        } else if (e instanceof String) {
            String error = (String) e;
            TraceInfo.ActionReporter.report(error, error, "verify.action");
        } else {
            TraceInfo.ActionReporter.report("exception", "exception", "verify.action");
        }
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String code = PassportHelper.getJsonString(jsonObject,"code");
        String msg = PassportHelper.getJsonString(jsonObject,"msg");

        TraceInfo.DEFAULT.recordAction("verify.action", code, msg);;

        if ("A00000".equals(code)){
            JSONObject data = PassportHelper.getJsonObject(jsonObject,"data");
            JSONObject verifyResult = PassportHelper.getJsonObject(data,"verifyPhoneResult");

            VerifyPhoneResult result = new VerifyPhoneResult();
            result.newUser = PassportHelper.getJsonInt(verifyResult,"newUser");
            result.toBind = PassportHelper.getJsonInt(verifyResult,"toBind");
            result.bindType = PassportHelper.getJsonInt(verifyResult,"bind_type");
            result.name = PassportHelper.getJsonString(verifyResult,"name");
            result.notAllowBindOld = PassportHelper.getJsonInt(verifyResult,"notAllowBindOld");
            result.accountType = PassportHelper.getJsonString(verifyResult,"accoutType");

            UserSession.InstanceHolder.instance.verifyPhoneResult = result;

            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else{
            if("P00223".equals(code)){
                JSONObject data = PassportHelper.getJsonObject(jsonObject,"data");
                String fetchCode = PassportHelper.getJsonString(data,"code");
                if(data!=null && "G00000".equals(fetchCode)){
                    JSONObject result = PassportHelper.getJsonObject(data,"data");
                    if(result!=null){
                        CheckEnvResult model = new CheckEnvResult();
                        model.setLevel(result.optInt("level"));
                        model.setAuthType(result.optInt("auth_type"));
                        model.setToken(result.optString("token"));
                        RegisterManager.getInstance().setAuthToken(model.getToken());
                        UserSession.InstanceHolder.instance.checkEnvResult = model;
                        // The caller sees G00000 instead of P00223 only when the nested check was
                        // stored, which separates a usable environment check from a bare P00223.
                        code = fetchCode;
                    }
                }
            }

            // Every non-A00000 code ends here, always with the top-level message, even when the
            // code was replaced.
            if(this.callback!=null){
                this.callback.onFailed(code, msg);
            }
        }
    }
}
