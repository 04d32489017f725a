/*
 * Reduces a JSON HTTP result to one boolean for a DataCallback. After logging, code A00000 reads
 * has_ym_secret from the data object, defaulting to false, and passes it to onSuccess. Other codes
 * pass code and msg to onFailed. A null callback receives nothing.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-判断是否设置密码后回调
 */
public final class YouthSecretCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthSecretCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonToSevReStr = (JSONObject) data;
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        if ("A00000".equals(code)) {
            JSONObject dataObject = PassportHelper.getJsonObject(jsonToSevReStr, "data");
            // The default false covers both a missing key and a missing data object, so onSuccess
            // always receives a boolean.
            boolean hasYmSecret = PassportHelper.getJsonBoolean(dataObject, "has_ym_secret", false);

            if (callback != null) {
                callback.onSuccess(hasYmSecret);
            }
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
