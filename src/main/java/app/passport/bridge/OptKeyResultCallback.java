/*
 * Turns a generate-opt-key response into one string for the module callback. It sends the
 * data.opt_key value when the code is "A00000" and the key is non-empty. In every other case it
 * sends the literal "fail", which also goes out when the request itself fails.
 */
package app.passport.bridge;

import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class OptKeyResultCallback implements ResultCallback {

    public final Callback callback;

    public OptKeyResultCallback(PassportModuleImpl p, Callback callback) {
        this.callback = callback;
    }


    @Override
    public void onFailed(Object result) {
        callback.onSuccess("fail");
    }


    @Override
    public void onSuccess(Object result) {
        String opt_key = "fail";
        // The result must be a JSONObject; any other type throws ClassCastException here.
        JSONObject resultObject = (JSONObject) result;
        LoginStatistics.logMessage("PassportModuleV2-->", "generate_opt result is : " + resultObject);
        // Another code, a missing data object or an empty key each leave opt_key at "fail".
        if ("A00000".equals(resultObject.optString("code"))) {
            JSONObject data = resultObject.optJSONObject("data");
            if (data != null) {
                String s = data.optString("opt_key");
                if (!TextUtils.isEmpty(s)) {
                    opt_key = s;
                }
            }
        }
        callback.onSuccess(opt_key);
    }
}
